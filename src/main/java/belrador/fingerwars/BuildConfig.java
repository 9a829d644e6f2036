package belrador.fingerwars;

public final class BuildConfig {
    public static final boolean DEBUG = true;
}
