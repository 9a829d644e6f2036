package com.example.fingerfight.classes;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

/**
 * Tells whether this launch of the app is its first, when every screen shows its help. The stored
 * flag is read once a launch, which lasts as long as its application object.
 */
public class FirstRunChecker {

	private static final String FIRST_RUN = "firstRun";
	/**
	 * The application context marks the launch: a new process starts with null here, so its first
	 * call reads the stored flag.
	 */
	private static Context launch;
	private static boolean firstRun;

	public static boolean isFirstRun(Context context){
		if(launch != context.getApplicationContext()){
			launch = context.getApplicationContext();
			SharedPreferences preferences = launch.getSharedPreferences(FIRST_RUN, Context.MODE_PRIVATE);
			firstRun = preferences.getBoolean(FIRST_RUN, true);
			// The stored flag is cleared on the first read, so the next launch is not a first run,
			// while this launch keeps the true it read.
			preferences.edit().putBoolean(FIRST_RUN, false).apply();
		}
		return firstRun;
	}

	/**
	 * Makes this launch a first run again, so the help shows again.
	 */
	public static void reviewHelp(Activity activity){
		activity.getApplicationContext().getSharedPreferences(FIRST_RUN, Context.MODE_PRIVATE).edit().putBoolean(FIRST_RUN, true).apply();
		// Clearing launch makes the next isFirstRun read the true flag again, and clear it again.
		launch = null;
	}
}
