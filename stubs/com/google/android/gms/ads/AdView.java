/*
 * Stand-in for the banner of Google's Mobile Ads SDK (the ad service is not rebuilt here): a plain
 * View for layouts. Every load succeeds, with no network, and tells the listener set by then.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {

	private AdListener adListener;

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setAdListener(AdListener adListener) {
		this.adListener = adListener;
	}

	public void loadAd(AdRequest adRequest) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				if(adListener != null)
					adListener.onAdLoaded();
			}
		});
	}
}
