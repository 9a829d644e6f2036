/*
 * Tests the static helpers: the settings defaults, the first-run flag that holds for a whole
 * launch, track switching in Music, and what happens when custom files are absent or unplayable.
 */
package com.example.fingerfight;

import belrador.fingerwars.R;

import android.app.Application;
import android.content.Context;
import android.media.MediaPlayer;
import android.os.Environment;

import com.example.fingerfight.classes.ConfigurationArray;
import com.example.fingerfight.classes.CustomResources;
import com.example.fingerfight.classes.FirstRunChecker;
import com.example.fingerfight.classes.Music;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class ClassesTest extends Player {

	final Application app = RuntimeEnvironment.getApplication();

	@Test
	public void settingsStartFromTheirDefaults() {
		// The stray theme value shows that retrieving overwrites every index, here with the
		// defaults because nothing has been saved.
		ConfigurationArray.setConfiguration(0, 5);
		ConfigurationArray.retrieveConfiguration(app);
		int[] defaults = {2, 1, 1, 3, 1};
		for (int i = 0; i < 5; i++)
			assertEquals(defaults[i], ConfigurationArray.getConfiguration(i));
	}

	@Test
	public void theFirstRunLastsTheWholeFirstLaunch() {
		assertTrue(FirstRunChecker.isFirstRun(app));
		// Storage is cleared at the first check, yet the second check still answers true because
		// the application context, and so the launch, is unchanged.
		assertFalse(app.getSharedPreferences("firstRun", Context.MODE_PRIVATE).getBoolean("firstRun", true));
		assertTrue(FirstRunChecker.isFirstRun(app));
	}

	@Test
	public void musicResumesTheLoadedTrackAndLoadsAnother() throws Exception {
		Music.start(app, 1);
		MediaPlayer game = MainMenuTest.music();
		// Switching tracks replaces the player; starting the loaded track again after pause
		// resumes that same player.
		Music.start(app, 0);
		MediaPlayer menu = MainMenuTest.music();
		assertNotSame(game, menu);
		assertEquals(DataSource.toDataSource("android.resource://belrador.fingerwars/" + R.raw.menu_music), shadowOf(menu).getDataSource());
		Music.pause();
		assertFalse(menu.isPlaying());
		Music.start(app, 0);
		assertSame(menu, MainMenuTest.music());
		assertTrue(menu.isPlaying());
	}

	@Test
	public void missingCustomFilesLeaveNullAndTheBuiltInMusicPlays() throws Exception {
		CustomResources.retrieveIconsFromDevice(app);
		CustomResources.retriveThemeFromDevice(app);
		CustomResources.retriveMusicFromDevice(app);
		assertNull(CustomResources.getIcon(0));
		assertNull(CustomResources.getBackground());
		assertNull(CustomResources.getMusic());
		// Theme 1 is the custom theme, but with no custom music the game track falls back to the
		// built-in music.
		ConfigurationArray.setConfiguration(0, 1);
		Music.start(app, 0);
		Music.start(app, 1);
		assertTrue(MainMenuTest.music().isPlaying());

		File music = new File(Environment.getExternalStorageDirectory(), "Sample Studio/Finger Wars/music");
		music.mkdirs();
		// An empty file is listed as the custom music, but MediaPlayer cannot play it, so the game
		// track leaves no player.
		new FileOutputStream(new File(music, "song.mp3")).close();
		CustomResources.retriveMusicFromDevice(app);
		assertNotNull(CustomResources.getMusic());
		Music.start(app, 0);
		Music.start(app, 1);
		assertNull(MainMenuTest.music());
	}
}
