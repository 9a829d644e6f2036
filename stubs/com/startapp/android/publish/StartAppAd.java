/*
 * Stand-in for the StartApp SDK's ad (the ad service is not rebuilt here): every load succeeds,
 * with no network; an ad shows only after a load, and the ads shown are counted so that a run can
 * see them. Its state is whether an ad is loaded, kept across a saved instance state.
 */
package com.startapp.android.publish;

import android.content.Context;
import android.os.Bundle;

public class StartAppAd {

	private static final String LOADED = "startAppAdLoaded";
	private static int shownAds;
	private boolean loaded;

	public StartAppAd(Context context) {
	}

	public void loadAd() {
		loaded = true;
	}

	public boolean showAd() {
		if(!loaded)
			return false;
		loaded = false;
		shownAds++;
		return true;
	}

	public void onPause() {
	}

	public void onResume() {
	}

	public void onSaveInstanceState(Bundle outState) {
		outState.putBoolean(LOADED, loaded);
	}

	public void onRestoreInstanceState(Bundle savedInstanceState) {
		loaded = savedInstanceState.getBoolean(LOADED, loaded);
	}

	public static int getShownAds() {
		return shownAds;
	}
}
