package com.example.fingerfight;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * What a player does: starts the game, touches the screen and waits.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class Player {

	/**
	 * JUnit runs this before every test of every subclass.
	 */
	@Before
	public void registerMedia() {
		Launch.registerMedia();
		// Animation frames keep to the test's clock instead of moving it on.
		ShadowChoreographer.setPaused(true);
	}

	static MainMenu launch() {
		MainMenu mainMenu = Robolectric.buildActivity(MainMenu.class).setup().get();
		// 500 ms lets the work posted at start-up run before the test goes on.
		idle(500);
		return mainMenu;
	}

	/** A launch after the first, which shows no help. */
	static MainMenu laterLaunch() {
		// commit, not apply, writes the flag before the launch reads it.
		RuntimeEnvironment.getApplication().getSharedPreferences("firstRun", Context.MODE_PRIVATE).edit().putBoolean("firstRun", false).commit();
		return launch();
	}

	/** The screen that a tap on the main menu's finger opens, after a later launch. */
	static <T extends Activity> T open(int finger) {
		MainMenu mainMenu = laterLaunch();
		tap(mainMenu.findViewById(finger));
		// 400 ms covers the delay between the finger hiding and the screen starting.
		idle(400);
		return next(mainMenu);
	}

	/** The screen that the activity started last, brought up. */
	static <T extends Activity> T next(Activity from) {
		// getNextStartedActivity consumes the intent, so each call takes the next one started.
		return start(shadowOf(from).getNextStartedActivity());
	}

	@SuppressWarnings("unchecked")
	static <T extends Activity> T start(Intent intent) {
		try {
			// An intent naming an unknown class fails the test with an AssertionError rather than
			// an exception the test would have to declare.
			Class<T> screen = (Class<T>) Class.forName(intent.getComponent().getClassName());
			T activity = Robolectric.buildActivity(screen, intent).setup().get();
			idle(700);
			return activity;
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	static void idle(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	/** A touch on the view's window, at the view's centre, moved by dx and lifted. */
	static void touch(View view, float dx) {
		int[] at = new int[2];
		view.getLocationInWindow(at);
		// The centre is in window coordinates, because the events go to the root view.
		float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
		View window = view.getRootView();
		long down = SystemClock.uptimeMillis();
		// All events share one down time. Each is followed by an idle of 100 ms or 50 ms, so the
		// timing the screens see stays fixed.
		window.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
		idle(100);
		// With dx 0 no move is sent, so a tap is a down and an up at the same point.
		if (dx != 0)
			window.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_MOVE, x + dx, y, 0));
		window.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_UP, x + dx, y, 0));
		idle(50);
	}

	static void tap(View view) {
		touch(view, 0);
	}
}
