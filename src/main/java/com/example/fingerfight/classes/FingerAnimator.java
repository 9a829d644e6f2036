package com.example.fingerfight.classes;

import belrador.fingerwars.R;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

/**
 * Slides the fingers finger1 to fingerN of a screen in from the bottom and out again, and turns
 * their touch handling off and on.
 */
public class FingerAnimator {

	/**
	 * At most five fingers; numberOfFingers must be 0 to 5.
	 */
	private static final int[] FINGERS = {R.id.finger1, R.id.finger2, R.id.finger3, R.id.finger4, R.id.finger5};

	public static void showFingers(Activity activity, int numberOfFingers){
		for(int i = 0; i < numberOfFingers; i++)
			slide(activity.findViewById(FINGERS[i]), true);
	}

	public static void hideFingers(Activity activity, int numberOfFingers){
		for(int i = 0; i < numberOfFingers; i++)
			slide(activity.findViewById(FINGERS[i]), false);
	}

	/**
	 * Shows the controls of a dialog, its finger1 and finger2.
	 */
	public static void showFingers(Dialog dialog){
		slide(dialog.findViewById(R.id.finger1), true);
		slide(dialog.findViewById(R.id.finger2), true);
	}

	/**
	 * Disabled fingers take no clicks until activateFingers runs with the same count.
	 */
	public static void deactivateFingers(Activity activity, int numberOfFingers){
		for(int i = 0; i < numberOfFingers; i++)
			activity.findViewById(FINGERS[i]).setEnabled(false);
	}

	public static void activateFingers(Activity activity, int numberOfFingers){
		for(int i = 0; i < numberOfFingers; i++)
			activity.findViewById(FINGERS[i]).setEnabled(true);
	}

	// A view that is invisible still draws while it has an animation, so a finger hidden here
	// slides out before it disappears.
	private static void slide(View finger, boolean in){
		// Showing moves the view from one parent height below up to its own place; hiding does the
		// reverse. The x position does not change.
		Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
				Animation.RELATIVE_TO_PARENT, in ? 1 : 0, Animation.RELATIVE_TO_PARENT, in ? 0 : 1);
		// 400 ms per slide.
		animation.setDuration(400);
		// For a hide, the visibility changes first and the animation still plays, as the comment
		// above explains.
		finger.setVisibility(in ? View.VISIBLE : View.INVISIBLE);
		finger.startAnimation(animation);
	}
}
