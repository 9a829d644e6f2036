/*
 * Checks the About screen's three controls. The two social buttons open an app link when that app
 * is installed and a web link otherwise, and the share button opens a chooser around the share
 * text.
 */
package com.example.fingerfight;

import belrador.fingerwars.R;

import android.content.Intent;
import android.content.pm.PackageInfo;

import org.junit.Test;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class AboutTest extends Player {

	@Test
	public void twitterAndFacebookOpenTheirAppWhenInstalledElseTheWebPage() {
		About about = open(R.id.finger3);
		tap(about.findViewById(R.id.finger1));
		// getNextStartedActivity pops intents in the order they were started, so each assertion
		// reads the intent from the tap just before it.
		assertEquals("https://twitter.com/sampleprofile", shadowOf(about).getNextStartedActivity().getDataString());
		tap(about.findViewById(R.id.finger3));
		assertEquals("https://www.facebook.com/pages/x/1234567890123456", shadowOf(about).getNextStartedActivity().getDataString());

		// Registering both packages with the shadow package manager makes them count as installed,
		// so the same taps now give the app links.
		for (String app : new String[] {"com.twitter.android", "com.facebook.katana"}) {
			PackageInfo info = new PackageInfo();
			info.packageName = app;
			shadowOf(about.getPackageManager()).installPackage(info);
		}
		tap(about.findViewById(R.id.finger1));
		assertEquals("twitter://user?user_id=1234567890", shadowOf(about).getNextStartedActivity().getDataString());
		tap(about.findViewById(R.id.finger3));
		assertEquals("fb://page/1234567890123456", shadowOf(about).getNextStartedActivity().getDataString());
	}

	@Test
	public void shareOffersTheTextAndTheStoreLink() {
		About about = open(R.id.finger3);
		tap(about.findViewById(R.id.finger2));
		Intent chooser = shadowOf(about).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("Play Finger Wars with your friends!\nhttp://play.google.com/store/apps/details?id=belrador.fingerwars",
				share.getStringExtra(Intent.EXTRA_TEXT));
	}
}
