/*
 * Stand-in for the StartApp SDK's start-up (the ad service is not rebuilt here): nothing to set up.
 */
package com.startapp.android.publish;

import android.app.Activity;

public class StartAppSDK {

	public static void init(Activity activity, String appId, boolean returnAds) {
	}
}
