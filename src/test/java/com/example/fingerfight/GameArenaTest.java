/*
 * Drives GameArena with synthetic multi-touch events on the test clock. fingers holds every
 * pointer still down as {id, x, y}, and send packs them all into each MotionEvent, as a real
 * screen does. play reaches the arena through the configuration screen and icon picker; arena
 * builds it straight from an intent, and the rule tests then call moveItems directly on
 * hand-placed items.
 */
package com.example.fingerfight;

import belrador.fingerwars.R;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.fingerfight.classes.ConfigurationArray;
import com.example.fingerfight.classes.CustomResources;
import com.example.fingerfight.classes.Winner;
import com.google.android.gms.ads.InterstitialAd;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class GameArenaTest extends Player {

	/**
	 * A finger's position in this list is its pointer index in the events, so the list must be
	 * cleared whenever a new arena starts.
	 */
	final List<float[]> fingers = new ArrayList<>();

	/** The game as a player reaches it: the theme and players settings, then the icons picked. */
	static GameArena play(int theme, int players, int... icons) {
		GameConfiguration configuration = open(R.id.finger2);
		GameConfigurationTest.set(configuration, 0, theme);
		// The players setting stores the count minus one.
		GameConfigurationTest.set(configuration, 1, players - 1);
		tap(configuration.findViewById(R.id.imageView7));
		Dialog picker = ShadowDialog.getLatestDialog();
		for (int icon : icons)
			tap(picker.getWindow().getDecorView().findViewWithTag(String.valueOf(icon + 1)));
		return next(configuration);
	}

	/** An arena for the rules, started with the given settings and one icon a player. */
	static GameArena arena(int players, int difficulty, int mode) {
		ConfigurationArray.setConfiguration(3, difficulty);
		ConfigurationArray.setConfiguration(4, mode);
		int[] icons = new int[players];
		for (int i = 0; i < players; i++)
			icons[i] = i;
		GameArena arena = Robolectric.buildActivity(GameArena.class,
				new Intent(RuntimeEnvironment.getApplication(), GameArena.class).putExtra("IconsPicked", icons)).setup().get();
		idle(100);
		return arena;
	}

	void send(GameArena arena, int action, int index) {
		int n = fingers.size();
		MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[n];
		MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[n];
		for (int i = 0; i < n; i++) {
			properties[i] = new MotionEvent.PointerProperties();
			properties[i].id = (int) fingers.get(i)[0];
			properties[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
			coords[i] = new MotionEvent.PointerCoords();
			coords[i].x = fingers.get(i)[1];
			coords[i].y = fingers.get(i)[2];
		}
		long now = SystemClock.uptimeMillis();
		// The pointer index goes into the action's upper bits, so the arena's getActionIndex
		// returns index. The remaining arguments set zero meta state, buttons, device, edge flags,
		// source and flags, with precision 1.
		arena.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(now, now,
				action | index << MotionEvent.ACTION_POINTER_INDEX_SHIFT, n, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0));
	}

	void down(GameArena arena, int id, float x, float y) {
		fingers.add(new float[] {id, x, y});
		send(arena, fingers.size() == 1 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_POINTER_DOWN, fingers.size() - 1);
	}

	void up(GameArena arena, int id) {
		int index = 0;
		while (fingers.get(index)[0] != id)
			index++;
		// The up event still lists the lifted finger, as a real one does, so the finger is removed
		// only after sending; the id must be in the list, or the search runs past its end.
		send(arena, fingers.size() == 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_POINTER_UP, index);
		fingers.remove(index);
	}

	/** Plays on until the winner dialog shows; returns the time it took. */
	static long untilTheWinner() {
		long start = SystemClock.uptimeMillis();
		while (!(ShadowDialog.getLatestDialog() instanceof WinnerShowerDialog)) {
			// Fails after 20 seconds of test clock if the items never finish the game.
			assertTrue(SystemClock.uptimeMillis() - start < 20000);
			idle(20);
		}
		return SystemClock.uptimeMillis() - start;
	}

	@Test
	public void itemsAndLiftedFingersKnockPlayersOutUntilOneIsLeft() {
		List<ShadowMediaPlayer> players = new ArrayList<>();
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
		// Three players with icons 5, 2 and 8. The third finger starts the game, and the items
		// setting at its default of 1 gives one item.
		GameArena arena = play(2, 3, 5, 2, 8);
		int shownAds = InterstitialAd.getShownAds();
		down(arena, 0, 40, 40);
		down(arena, 1, 280, 40);
		down(arena, 2, 160, 430);
		assertEquals(1, arena.items.length);
		float x = arena.itemX[0], y = arena.itemY[0];
		idle(40);
		assertNotEquals(x + y, arena.itemX[0] + arena.itemY[0], 0.1);

		up(arena, 2);
		assertEquals(View.GONE, arena.players[2].getVisibility());
		// The game clock started at the third finger, and the test clock moves only when idled, so
		// the elapsed time is exactly the 40 ms plus the wait.
		long time = 40 + untilTheWinner();
		int winner = arena.players[0].getVisibility() == View.GONE ? 1 : 0;
		assertEquals(View.GONE, arena.players[1 - winner].getVisibility());
		assertEquals(new int[] {5, 2}[winner], Winner.getWinnerTag());
		assertEquals(time, Winner.getElapsedTime());
		int sounds = 0;
		for (ShadowMediaPlayer player : players)
			if (DataSource.toDataSource("android.resource://belrador.fingerwars/" + R.raw.knock_out).equals(player.getDataSource()))
				sounds++;
		// One knock-out sound for the lifted finger and one for the player the item reached.
		assertEquals(2, sounds);
		assertEquals(shownAds + 1, InterstitialAd.getShownAds());
	}

	@Test
	public void theWinnerDialogShowsTheIconAndTimeAndPlaysAgainOrGoesBack() throws InterruptedException {
		GameArena arena = play(2, 2, 6, 3);
		down(arena, 0, 40, 40);
		down(arena, 1, 280, 430);
		up(arena, 0);
		WinnerShowerDialog dialog = (WinnerShowerDialog) ShadowDialog.getLatestDialog();
		// Theme 2 is row 0 of ItemIdsArray, so the winner with icon 3 shows item2_3.
		assertEquals(R.drawable.item2_3, shadowOf(((ImageView) dialog.findViewById(R.id.winner)).getDrawable()).getCreatedFromResId());
		// A game of 1 h 2 min 3.456 s, as the dialog shows it.
		Winner.setWinner(3, 3723456);
		assertEquals(View.INVISIBLE, dialog.findViewById(R.id.finger1).getVisibility());
		idle(1200);
		String shown = "";
		for (int text : new int[] {R.id.textView1, R.id.textView2, R.id.textView3, R.id.textView4})
			shown += ((TextView) dialog.findViewById(text)).getText();
		// 3723456 ms splits as 3600000 for one hour, 120000 for two minutes, 3000 for three
		// seconds and 456 ms, with one part in each text.
		assertEquals("01:02:03:456", shown);

		tap(dialog.findViewById(R.id.finger1));
		// Play again must stop the dialog's timer thread; join waits up to one second for it to
		// end.
		dialog.timer.join(1000);
		assertFalse(dialog.timer.isAlive());
		Intent again = shadowOf(arena).getNextStartedActivity();
		assertEquals(GameArena.class.getName(), again.getComponent().getClassName());
		assertArrayEquals(new int[] {6, 3}, again.getIntArrayExtra("IconsPicked"));
		assertTrue(arena.isFinishing());

		arena = start(again);
		// Finger 1 from the first game is still in the list, so the list is cleared before the new
		// arena's first ACTION_DOWN.
		fingers.clear();
		down(arena, 0, 40, 40);
		down(arena, 1, 280, 430);
		up(arena, 1);
		idle(1200);
		tap(ShadowDialog.getLatestDialog().findViewById(R.id.finger2));
		assertTrue(arena.isFinishing());
		assertNull(shadowOf(arena).getNextStartedActivity());
	}

	@Test
	public void theCustomThemeShowsItsPicturesBackgroundAndWinner() throws Exception {
		File pack = new File(Environment.getExternalStorageDirectory(), "Sample Studio/Finger Wars");
		laterLaunch();
		// Each file is a real 4 by 4 PNG, so decoding succeeds. a.png sorts before b.png, so it
		// becomes icon 0 and b.png becomes icon 1.
		for (String picture : new String[] {"images/a.png", "images/b.png", "background/c.png"})
			try (FileOutputStream out = new FileOutputStream(new File(pack, picture))) {
				Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
			}
		GameArena arena = play(1, 2, 1, 0);
		assertSame(CustomResources.getBackground(), arena.arena.getBackground());
		assertSame(CustomResources.getIcon(1), arena.players[0].getDrawable());
		down(arena, 0, 40, 40);
		down(arena, 1, 280, 430);
		up(arena, 1);
		ImageView winner = (ImageView) ShadowDialog.getLatestDialog().findViewById(R.id.winner);
		assertTrue(((BitmapDrawable) CustomResources.getIcon(1)).getBitmap().sameAs(((BitmapDrawable) winner.getDrawable()).getBitmap()));
	}

	@Test
	public void theGameStartsOnlyWhenEveryPlayerHasAFingerDown() {
		GameArena arena = arena(3, 3, 1);
		down(arena, 0, 40, 40);
		down(arena, 1, 280, 40);
		up(arena, 0);
		assertEquals(View.INVISIBLE, arena.players[0].getVisibility());
		// The new finger takes the first free player, player 0 again, while player 2 still waits,
		// so the game has not started.
		down(arena, 2, 100, 100);
		assertFalse(arena.started);
		assertEquals(View.VISIBLE, arena.players[0].getVisibility());
		down(arena, 3, 160, 430);
		assertTrue(arena.started);
		assertEquals(160, arena.playerX[2], 0);
	}

	@Test
	public void offensiveItemsChaseTheNearestPlayerAndDefensiveOnesBounce() {
		GameArena arena = arena(2, 3, 1);
		down(arena, 0, 40, 40);
		down(arena, 1, 280, 430);
		// Player 0 at (40, 40) is 60 px from the item and player 1 is much farther, so the item
		// heads straight left and moves one speed step along x only.
		arena.itemX[0] = 100;
		arena.itemY[0] = 40;
		arena.moveItems();
		assertEquals(100 - arena.speed, arena.itemX[0], 0.01);
		assertEquals(40, arena.itemY[0], 0.01);

		ConfigurationArray.setConfiguration(4, 3);
		arena.itemX[0] = 319;
		arena.itemY[0] = 200;
		// Defensive mode 3 keeps the set direction. The first step passes the right edge, which
		// flips itemDX, so the second step comes back to 319.
		arena.itemDX[0] = 1;
		arena.itemDY[0] = 0;
		arena.moveItems();
		assertEquals(319 + arena.speed, arena.itemX[0], 0.01);
		arena.moveItems();
		assertEquals(319, arena.itemX[0], 0.01);
		assertEquals(200, arena.itemY[0], 0.01);
	}

	@Test
	public void crazyItemsStepUpToTwiceTheSpeedAndFasterDifficultiesStepFarther() {
		for (int mode : new int[] {2, 4}) {
			fingers.clear();
			GameArena arena = arena(2, 3, mode);
			down(arena, 0, 40, 40);
			down(arena, 1, 280, 430);
			float shortest = Float.MAX_VALUE, longest = 0;
			// Each step is 2 * speed * nextFloat, so fifty draws should give steps both longer and
			// shorter than speed. The item is reset to the centre each time, far from both
			// players.
			for (int i = 0; i < 50; i++) {
				arena.itemX[0] = 160;
				arena.itemY[0] = 235;
				arena.moveItems();
				float step = (float) Math.hypot(arena.itemX[0] - 160, arena.itemY[0] - 235);
				shortest = Math.min(shortest, step);
				longest = Math.max(longest, step);
			}
			assertTrue(longest <= 2 * arena.speed && longest > arena.speed && shortest < arena.speed);
		}
		float last = Float.MAX_VALUE;
		for (int difficulty = 1; difficulty <= 5; difficulty++) {
			// Speed is dp(6 - difficulty), so difficulties 1 to 5 give 5 down to 1 dp, each
			// positive and smaller than the last.
			float speed = arena(2, difficulty, 1).speed;
			assertTrue(speed > 0 && speed < last);
			last = speed;
		}
	}
}
