/*
 * Drives the game configuration screen with a player's touches. The screen is reached by tapping
 * the main menu's second finger after a later launch. Each finger opens a selector dialog, and the
 * selector's tagged options set a value in ConfigurationArray and a badge image. The seventh image
 * opens the icon picker, which starts the game. The helpers read from the most recently shown
 * dialog, so each step relies on the dialog that the tap before it opened.
 */
package com.example.fingerfight;

import belrador.fingerwars.R;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;

import com.example.fingerfight.classes.ConfigurationArray;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class GameConfigurationTest extends Player {

	/**
	 * Finger view ids in index order. The set helper and the loops index them from 0 to 4, and
	 * PlusFeaturesTest reuses them for its back-press checks.
	 */
	static final int[] FINGERS = {R.id.finger1, R.id.finger2, R.id.finger3, R.id.finger4, R.id.finger5};

	/**
	 * Returns the drawable resource id that Robolectric's shadow recorded for the ImageView's
	 * drawable. The cast fails on any view that is not an ImageView.
	 */
	static int image(View view) {
		return shadowOf(((ImageView) view).getDrawable()).getCreatedFromResId();
	}

	/** Picks the option tagged value on the selector of the finger. */
	static void set(GameConfiguration configuration, int finger, int value) {
		tap(configuration.findViewById(FINGERS[finger]));
		// This must be the selector the tap just opened; any dialog shown in between would be used
		// instead.
		Dialog selector = ShadowDialog.getLatestDialog();
		// Options are found by their tag, which is the value as a string, so set(c, 1, 9) taps the
		// view tagged "9" on the second finger's selector.
		tap(selector.getWindow().getDecorView().findViewWithTag(String.valueOf(value)));
	}

	@Test
	public void eachOptionSetsItsSettingAndBadgeAndClosesItsSelector() {
		GameConfiguration configuration = open(R.id.finger2);
		int[] badges = {R.id.imageView2, R.id.imageView3, R.id.imageView4, R.id.imageView5, R.id.imageView6};
		int[] shown = {R.drawable.item3_7, R.drawable.four, R.drawable.three, R.drawable.medium, R.drawable.defensive};
		for (int i = 0; i < 5; i++) {
			tap(configuration.findViewById(FINGERS[i]));
			Dialog selector = ShadowDialog.getLatestDialog();
			assertTrue(selector.isShowing());
			// While a selector is open, the next finger must be disabled; the index wraps from the
			// fifth finger to the first. After the pick it must be enabled again.
			assertFalse(configuration.findViewById(FINGERS[(i + 1) % 5]).isEnabled());
			// imageView3 is the option that stores 3, which is the value read back for every
			// finger below.
			tap(selector.findViewById(R.id.imageView3));
			assertFalse(selector.isShowing());
			assertEquals(3, ConfigurationArray.getConfiguration(i));
			// shown[i] is the badge that value 3 produces on finger i, which differs per finger.
			assertEquals(shown[i], image(configuration.findViewById(badges[i])));
			assertTrue(configuration.findViewById(FINGERS[(i + 1) % 5]).isEnabled());
		}
	}

	@Test
	public void theSettingsAreSavedWhenThePickerOpensAndLoadedAtTheNextStart() {
		GameConfiguration configuration = open(R.id.finger2);
		set(configuration, 1, 9);
		set(configuration, 3, 5);
		// A plain performClick on the picker image is what saves the settings.
		configuration.findViewById(R.id.imageView7).performClick();
		// Overwriting the values in memory proves that the 9 and 5 read back after the relaunch
		// come from storage, not from the static array.
		ConfigurationArray.setConfiguration(1, 1);
		ConfigurationArray.setConfiguration(3, 3);
		laterLaunch();
		assertEquals(9, ConfigurationArray.getConfiguration(1));
		assertEquals(5, ConfigurationArray.getConfiguration(3));
	}

	@Test
	public void thePickerShowsTheThemesIconsAndTheLastPickStartsTheGame() {
		GameConfiguration configuration = open(R.id.finger2);
		tap(configuration.findViewById(R.id.imageView7));
		Dialog picker = ShadowDialog.getLatestDialog();
		assertTrue(picker instanceof IconPickerDialog);
		// Picker options tagged 1 to 10 show drawables item2_0 to item2_9, looked up by name in
		// the app's package, so tag i+1 maps to item2_i.
		for (int i = 0; i < 10; i++)
			assertEquals(configuration.getResources().getIdentifier("item2_" + i, "drawable", "belrador.fingerwars"),
					image(picker.getWindow().getDecorView().findViewWithTag(String.valueOf(i + 1))));
		View fourth = picker.findViewById(R.id.imageView4);
		tap(fourth);
		// A first pick only hides its icon and starts nothing. The second pick starts the game
		// with both picks in order: 3 for imageView4, then 1 for imageView2.
		assertEquals(View.INVISIBLE, fourth.getVisibility());
		assertNull(shadowOf(configuration).peekNextStartedActivity());
		tap(picker.findViewById(R.id.imageView2));
		assertArrayEquals(new int[] {3, 1}, shadowOf(configuration).getNextStartedActivity().getIntArrayExtra("IconsPicked"));
	}

	@Test
	public void theCustomThemeOffersThePicturesThatCanBeRead() throws Exception {
		File images = new File(Environment.getExternalStorageDirectory(), "Sample Studio/Finger Wars/images");
		// Opening first lets the launch create the images folder before the files are written into
		// it.
		GameConfiguration configuration = open(R.id.finger2);
		try (FileOutputStream out = new FileOutputStream(new File(images, "a.png"))) {
			// An 8 by 8 bitmap written as PNG is a picture that can be decoded.
			Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		try (FileOutputStream out = new FileOutputStream(new File(images, "b.png"))) {
			out.write("not a picture".getBytes());
		}
		set(configuration, 0, 1);
		assertEquals(R.drawable.custom, image(configuration.findViewById(R.id.imageView2)));
		tap(configuration.findViewById(R.id.imageView7));
		Dialog picker = ShadowDialog.getLatestDialog();
		// Two files but one readable picture, so only the first icon shows and the rest are gone.
		assertEquals(View.VISIBLE, picker.findViewById(R.id.imageView1).getVisibility());
		assertEquals(View.GONE, picker.findViewById(R.id.imageView2).getVisibility());
		assertEquals(View.GONE, picker.findViewById(R.id.imageView3).getVisibility());
	}
}
