/*
 * Stand-in for the interstitial of Google's Mobile Ads SDK (the ad service is not rebuilt here):
 * every load succeeds, with no network; an ad shows only after a load, and the ads shown are
 * counted so that a run can see them.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {

	private static int shownAds;
	private boolean loaded;

	public InterstitialAd(Context context) {
	}

	public void loadAd(AdRequest adRequest) {
		loaded = true;
	}

	public void show() {
		if(loaded){
			loaded = false;
			shownAds++;
		}
	}

	public static int getShownAds() {
		return shownAds;
	}
}
