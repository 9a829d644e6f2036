/*
 * Launches the main menu and checks what the player sees and what happens on the first start and
 * on later ones. It covers folder creation, settings loaded from preferences, music, and the
 * one-time help. It also checks that each finger opens its screen only after hiding, that a drag
 * opens nothing, the finger name shown on a press in another locale, and the back-press
 * interstitial. Each test starts its own launch through Player.
 */
package com.example.fingerfight;

import belrador.fingerwars.R;

import android.app.Dialog;
import android.content.Context;
import android.media.MediaPlayer;
import android.os.Environment;
import android.view.View;

import com.chartboost.sdk.Chartboost;
import com.example.fingerfight.classes.ConfigurationArray;
import com.example.fingerfight.classes.Music;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Locale;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class MainMenuTest extends Player {

	/**
	 * Reads Music's private static player by reflection; the result is null if no player has been
	 * made.
	 */
	static MediaPlayer music() throws Exception {
		Field player = Music.class.getDeclaredField("player");
		player.setAccessible(true);
		return (MediaPlayer) player.get(null);
	}

	@Test
	public void startMakesTheFoldersLoadsTheSettingsPlaysAndShowsTheHelpOnce() throws Exception {
		// A stored value for finger 1 is set before launch, so 4 must come from preferences.
		// Finger 3 has none, so it reads the default 3.
		RuntimeEnvironment.getApplication().getSharedPreferences("Configuration", Context.MODE_PRIVATE).edit().putInt("configuration1", 4).commit();
		MainMenu mainMenu = launch();
		for (String folder : new String[] {"images", "music", "sound", "background"})
			assertTrue(new File(Environment.getExternalStorageDirectory(), "Sample Studio/Finger Wars/" + folder).isDirectory());
		assertEquals(4, ConfigurationArray.getConfiguration(1));
		assertEquals(3, ConfigurationArray.getConfiguration(3));
		assertTrue(music().isPlaying());
		for (int finger : new int[] {R.id.finger1, R.id.finger2, R.id.finger3})
			assertEquals(View.VISIBLE, mainMenu.findViewById(finger).getVisibility());
		Dialog help = ShadowDialog.getLatestDialog();
		assertTrue(help instanceof HelpDialog && help.isShowing());
		// Tapping the help's layout dismisses it.
		tap(help.findViewById(R.id.relativeLayout1));
		assertFalse(help.isShowing());
	}

	@Test
	public void aLaterLaunchShowsNoHelp() {
		laterLaunch();
		// Robolectric clears its dialogs between tests, so null means this launch showed none.
		assertNull(ShadowDialog.getLatestDialog());
	}

	@Test
	public void eachFingerOpensItsScreenAfterItHides() {
		Class<?>[] screens = {PlusFeatures.class, GameConfiguration.class, About.class};
		int[] fingers = {R.id.finger1, R.id.finger2, R.id.finger3};
		for (int i = 0; i < 3; i++) {
			// A fresh launch each round, since the tapped finger stays hidden.
			MainMenu mainMenu = launch();
			tap(mainMenu.findViewById(fingers[i]));
			assertEquals(View.INVISIBLE, mainMenu.findViewById(fingers[i]).getVisibility());
			// Nothing starts at once; the screen starts only after the 400 ms hide delay.
			assertNull(shadowOf(mainMenu).peekNextStartedActivity());
			idle(400);
			assertEquals(screens[i].getName(), shadowOf(mainMenu).getNextStartedActivity().getComponent().getClassName());
		}
	}

	@Test
	public void aDragOpensNothing() {
		MainMenu mainMenu = launch();
		// A 120-pixel move between down and up counts as a drag, not a tap.
		touch(mainMenu.findViewById(R.id.finger2), 120);
		idle(1000);
		assertNull(shadowOf(mainMenu).getNextStartedActivity());
		assertEquals(View.VISIBLE, mainMenu.findViewById(R.id.finger2).getVisibility());
	}

	@Test
	public void outsideEnglishAPressNamesTheFinger() {
		Locale english = Locale.getDefault();
		// Outside English, a press with a move shows a toast naming the finger, here "About" for
		// the third finger.
		Locale.setDefault(Locale.FRENCH);
		try {
			MainMenu mainMenu = launch();
			touch(mainMenu.findViewById(R.id.finger3), 120);
			assertEquals("About", ShadowToast.getTextOfLatestToast());
		} finally {
			// Restores the locale so later tests run in English.
			Locale.setDefault(english);
		}
	}

	@Test
	public void theFirstBackShowsTheInterstitialTheNextLeaves() {
		MainMenu mainMenu = launch();
		// The counter is static across tests, so it is compared with its value before the back
		// press.
		int shown = Chartboost.getShownInterstitials();
		mainMenu.onBackPressed();
		assertEquals(shown + 1, Chartboost.getShownInterstitials());
		assertFalse(mainMenu.isFinishing());
		mainMenu.onBackPressed();
		assertTrue(mainMenu.isFinishing());
	}
}
