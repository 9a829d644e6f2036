/*
 * Starts the app as the launcher would and lets half a second of main-looper time pass. It then
 * prints the visible view tree of the main menu, followed by that of each dialog still showing.
 * Each view with an id prints as its resource entry name, and a TextView adds its text after a
 * colon.
 */
package com.example.fingerfight;

import belrador.fingerwars.R;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: does what Android's launcher does and prints what the screen shows. Run it with
 * mvn -q test -Dtest=Launch; it is not a test.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

	/**
	 * Lets Robolectric's media player play the game's raw media.
	 */
	public static void registerMedia() {
		// Gives each raw resource, under its android.resource URI, a 60-second duration with no
		// preparation delay, so the app's music can be prepared and played. Player calls this
		// before every test.
		for (int id : new int[] {R.raw.menu_music, R.raw.game_music, R.raw.knock_out})
			ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://belrador.fingerwars/" + id),
					new ShadowMediaPlayer.MediaInfo(60000, 0));
	}

	@Test
	public void launch() {
		registerMedia();
		MainMenu mainMenu = Robolectric.buildActivity(MainMenu.class).setup().get();
		// Runs the delayed posts of the first half second, such as dialogs shown after start.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		System.out.println("== " + mainMenu.getString(R.string.app_name) + ": main menu");
		print(mainMenu.getWindow().getDecorView());
		// The list also holds dismissed dialogs, hence the isShowing check.
		for (Dialog dialog : ShadowDialog.getShownDialogs())
			if (dialog.isShowing()) {
				System.out.println("== dialog " + dialog.getClass().getSimpleName());
				print(dialog.getWindow().getDecorView());
			}
	}

	private static void print(View view) {
		// A hidden or gone view skips its whole subtree.
		if (view.getVisibility() != View.VISIBLE)
			return;
		// Views without an id print nothing but their children are still walked.
		if (view.getId() != View.NO_ID && view.getResources() != null)
			System.out.println(view.getResources().getResourceEntryName(view.getId())
					+ (view instanceof TextView ? ": " + ((TextView) view).getText() : ""));
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				print(((ViewGroup) view).getChildAt(i));
	}
}
