package com.example.fingerfight.classes;

import android.app.Activity;

import com.chartboost.sdk.Chartboost;

public class ChartboostAdLoader {

	/**
	 * Caching and showing use the same location, so showAd finds the ad that
	 * requestNewInterstitial cached.
	 */
	private static final String LOCATION = "Main Menu";

	/**
	 * Starts the SDK; called before the activity sets its layout.
	 */
	public static void initiateInterstitialAd(Activity activity){
		Chartboost.startWithAppId(activity, "chartboost-app-id", "chartboost-app-signature");
		Chartboost.onCreate(activity);
	}

	/**
	 * Caches an interstitial for LOCATION so that showAd has one ready.
	 */
	public static void requestNewInterstitial(){
		Chartboost.cacheInterstitial(LOCATION);
	}

	/**
	 * Shows the cached interstitial and caches the next one.
	 */
	public static void showAd(){
		Chartboost.showInterstitial(LOCATION);
		requestNewInterstitial();
	}
}
