/*
 * Stand-in for the Chartboost SDK (the ad service is not rebuilt here): the lifecycle calls do
 * nothing, caching succeeds with no network, an interstitial shows only after it was cached, and
 * the interstitials shown are counted so that a run can see them.
 */
package com.chartboost.sdk;

import android.app.Activity;

import java.util.HashSet;
import java.util.Set;

public class Chartboost {

	private static final Set<String> cached = new HashSet<String>();
	private static int shownInterstitials;

	public static void startWithAppId(Activity activity, String appId, String appSignature) {
	}

	public static void onCreate(Activity activity) {
	}

	public static void onStart(Activity activity) {
	}

	public static void onResume(Activity activity) {
	}

	public static void onPause(Activity activity) {
	}

	public static void onStop(Activity activity) {
	}

	public static void onDestroy(Activity activity) {
	}

	public static void cacheInterstitial(String location) {
		cached.add(location);
	}

	public static void showInterstitial(String location) {
		if(cached.remove(location))
			shownInterstitials++;
	}

	public static int getShownInterstitials() {
		return shownInterstitials;
	}
}
