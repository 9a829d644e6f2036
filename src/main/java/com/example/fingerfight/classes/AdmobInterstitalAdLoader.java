/*
 * Holds one interstitial ad for the whole app. initiateInterstitialAd must run before showAd,
 * which shows the loaded ad and at once requests the next.
 */
package com.example.fingerfight.classes;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class AdmobInterstitalAdLoader {

	/**
	 * Shared by every screen; null until initiateInterstitialAd runs.
	 */
	private static InterstitialAd interstitialAd;

	public static void initiateInterstitialAd(Context context){
		interstitialAd = new InterstitialAd(context);
		interstitialAd.loadAd(new AdRequest.Builder().build());
	}

	/**
	 * Shows the loaded interstitial and loads the next one.
	 */
	public static void showAd(){
		interstitialAd.show();
		interstitialAd.loadAd(new AdRequest.Builder().build());
	}
}
