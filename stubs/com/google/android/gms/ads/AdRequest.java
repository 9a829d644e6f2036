/*
 * Stand-in for the ad request of Google's Mobile Ads SDK (the ad service is not rebuilt here).
 */
package com.google.android.gms.ads;

public final class AdRequest {

	public static final class Builder {

		public AdRequest build() {
			return new AdRequest();
		}
	}
}
