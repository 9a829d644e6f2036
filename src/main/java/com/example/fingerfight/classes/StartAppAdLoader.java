/*
 * Wraps one shared StartApp ad. initiateInterstitialAd starts the SDK and loads the first ad,
 * showAd shows it and loads the next, and getInstance exposes it, which is null until initiation.
 */
package com.example.fingerfight.classes;

import android.app.Activity;
import android.content.Context;

import com.startapp.android.publish.StartAppAd;
import com.startapp.android.publish.StartAppSDK;

public class StartAppAdLoader {

	private static StartAppAd startAppAd;

	public static void initiateInterstitialAd(Context context, Activity activity){
		StartAppSDK.init(activity, "startapp-app-id", true);
		startAppAd = new StartAppAd(context);
		startAppAd.loadAd();
	}

	/**
	 * Shows the loaded ad and loads the next one.
	 */
	public static void showAd(){
		startAppAd.showAd();
		startAppAd.loadAd();
	}

	public static StartAppAd getInstance(){
		return startAppAd;
	}
}
