/*
 * Opens the extras screen from the main menu's first finger and checks its three fingers. Review
 * help sets the first-run flag back, app list shows an ad, and custom packs opens a dialog with a
 * mail action and two download links. It also checks back handling on all three screens: the
 * fingers hide and the activity finishes once the hide delay has passed.
 */
package com.example.fingerfight;

import belrador.fingerwars.R;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.example.fingerfight.classes.FirstRunChecker;
import com.startapp.android.publish.StartAppAd;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class PlusFeaturesTest extends Player {

	@Test
	public void reviewHelpMakesTheHelpShowAgain() {
		PlusFeatures plusFeatures = open(R.id.finger1);
		// A later launch has cleared the first-run flag; tapping the first finger sets it again.
		assertFalse(FirstRunChecker.isFirstRun(plusFeatures));
		tap(plusFeatures.findViewById(R.id.finger1));
		assertTrue(FirstRunChecker.isFirstRun(plusFeatures));
		assertEquals("The help will show again on every screen.", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void appListShowsTheStartAppAd() {
		PlusFeatures plusFeatures = open(R.id.finger1);
		// The shown-ad count is static, so only the increase is checked.
		int shown = StartAppAd.getShownAds();
		tap(plusFeatures.findViewById(R.id.finger2));
		assertEquals(shown + 1, StartAppAd.getShownAds());
	}

	@Test
	public void customPacksUploadsByMailAndDownloadsFromTheTwoLinks() {
		PlusFeatures plusFeatures = open(R.id.finger1);
		tap(plusFeatures.findViewById(R.id.finger3));
		Dialog customPacks = ShadowDialog.getLatestDialog();
		assertTrue(customPacks instanceof CustomPacksDialog && customPacks.isShowing());

		tap(customPacks.findViewById(R.id.imageView1));
		// The mail intent arrives wrapped as the EXTRA_INTENT of the chooser that was started.
		Intent mail = shadowOf(plusFeatures).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertArrayEquals(new String[] {"uploads@mail.example"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
		assertEquals("Enter your name, Custom pack for Finger Wars", mail.getStringExtra(Intent.EXTRA_SUBJECT));

		// With activity checks on, the mail intent resolves to nothing, so the screen falls back
		// to a toast. The checks are turned off again so the link taps below can start.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		tap(customPacks.findViewById(R.id.imageView1));
		assertEquals("There are no email clients installed.", ShadowToast.getTextOfLatestToast());
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);

		tap(customPacks.findViewById(R.id.imageView2));
		assertEquals("https://packs-mirror-one.example/s/custom-packs", shadowOf(plusFeatures).getNextStartedActivity().getDataString());
		tap(customPacks.findViewById(R.id.imageView3));
		assertEquals("https://packs-mirror-two.example/sh/custom-packs", shadowOf(plusFeatures).getNextStartedActivity().getDataString());
	}

	@Test
	public void backHidesTheFingersAndLeavesOnceAfterTheDelay() {
		int[] fingers = {R.id.finger1, R.id.finger2, R.id.finger3};
		// Per screen opened by fingers 1 to 3: how many fingers hide on back, and the delay in ms
		// before it leaves.
		int[] counts = {3, 5, 3};
		int[] delays = {400, 600, 400};
		for (int screen = 0; screen < 3; screen++) {
			Activity activity = open(fingers[screen]);
			activity.onBackPressed();
			for (int i = 0; i < counts[screen]; i++)
				assertEquals(View.INVISIBLE, activity.findViewById(GameConfigurationTest.FINGERS[i]).getVisibility());
			// A second back press halfway through, for example at 300 of 600 ms, must not finish
			// the activity. Only the full delay does, and only once.
			idle(delays[screen] / 2);
			activity.onBackPressed();
			assertFalse(activity.isFinishing());
			idle(delays[screen] / 2);
			assertTrue(activity.isFinishing());
		}
	}
}
