/*
 * Shows three animated finger buttons that open extra features: asking for review help, showing an
 * ad, and a dialog for uploading or downloading custom packs. Each finger's touch listener handles
 * a press in the same way. When the device language is English it plays a short frame animation,
 * and otherwise it shows a hint toast. A drag cancels the press, and the finger's action fires
 * only when the touch lifts near where it went down. The three listeners share index, oldValue and
 * tempFinger, and the lifecycle methods forward to the ad loader, pause and resume music, and
 * animate the fingers in and out.
 */
package com.example.fingerfight;

import belrador.fingerwars.R;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.example.fingerfight.classes.FingerAnimator;
import com.example.fingerfight.classes.FirstRunChecker;
import com.example.fingerfight.classes.Music;
import com.example.fingerfight.classes.StartAppAdLoader;

import java.util.Locale;

@SuppressLint("ClickableViewAccessibility")
public class PlusFeatures extends Activity {

	/**
	 * Replaced by a new dialog on each confirmed tap of the third finger.
	 */
	private CustomPacksDialog customPacksDialog;

	/**
	 * index is the next animation frame, and any value at or past a set's length (99 is used)
	 * stops the running animation; oldValue holds x+y of the DOWN event, measured relative to the
	 * view, so later events can measure drift.
	 */
	int index,oldValue;
	/**
	 * The finger currently touched, which the animation runnables draw into.
	 */
	ImageView tempFinger;
	/**
	 * Set in onResume and cleared by the first back press, so later presses are ignored while the
	 * exit animation runs.
	 */
	boolean backPressedOnce;
	
	/**
	 * Frame drawables for each finger's press animation; the first frame of each is also the
	 * resting image restored on MOVE and UP.
	 */
	int[] reviewHelpSet,appListSet,customPacksSet;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_plus_features);
		overridePendingTransition(R.anim.abc_fade_in,R.anim.abc_fade_out);

		FingerAnimator.showFingers(this,3);

		reviewHelpSet= new int[]{R.drawable.review_help,R.drawable.review_help1,R.drawable.review_help2,R.drawable.review_help3,R.drawable.review_help4};

		findViewById(R.id.finger1).setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {

				// Created on the UI thread, so its posts run there; a new one is made per event,
				// which is why MOVE and UP stop the animation through index rather than through
				// this handler.
				final Handler handler = new Handler();

				tempFinger = (ImageView) v;

				switch(event.getAction()){

				case MotionEvent.ACTION_DOWN:

					// Summing the coordinates gives one number to compare, for example DOWN at
					// (100, 200) stores 300.
					oldValue=(int) (event.getX()+event.getY());

					// Animation frames are used only for English, and other languages get a toast
					// with the feature's text instead.
					if(Locale.getDefault().getLanguage().equals("en")){

						
						index=0;
						
						// Advances one frame every 50 ms and reposts itself, so the five frames
						// finish 250 ms after DOWN unless index is pushed past 4 first.
						handler.postDelayed(new Runnable() {

							@Override
							public void run() {
								if(index<5){
									tempFinger.setImageResource(reviewHelpSet[index++]);
									handler.postDelayed(this, 50);
								}
								else 
									handler.removeCallbacks(null);
							}
						},50);

					}else Toast.makeText(PlusFeatures.this,getString(R.string.reviewhelp),Toast.LENGTH_SHORT).show();

					break;

				case MotionEvent.ACTION_MOVE:
					// A drift over 50 cancels: from the 300 above, a move to (150, 210) gives 360,
					// a difference of 60, so the animation stops and the first frame returns.
					if(Math.abs(oldValue-(event.getX()+event.getY()))>50){
						index=99;
						tempFinger.setImageResource(R.drawable.review_help);
					}
					break;

				case MotionEvent.ACTION_UP:

					// The animation stops and the image resets whether or not the lift counts as a
					// tap.
					index=99;
					
					tempFinger.setImageResource(R.drawable.review_help);

					// A lift at (120, 215) gives 335, which is 35 away from 300, so it counts as a
					// tap.
					if(Math.abs(oldValue-(event.getX()+event.getY()))<=50){
						FirstRunChecker.reviewHelp(PlusFeatures.this);
						Toast.makeText(PlusFeatures.this,getString(R.string.reviewhelppressed),Toast.LENGTH_LONG).show();
					}
					break;
				}

				// Returning false leaves the events to the view, which is clickable, so it consumes
				// DOWN and this listener still gets MOVE and UP.
				return false;
			}
		});

		// Same press handling as the first finger, but with six frames (the runnable stops at
		// index 6) and an ad shown on tap.
		appListSet=new int[]{R.drawable.app_list,R.drawable.app_list1,R.drawable.app_list2,R.drawable.app_list3,R.drawable.app_list4,R.drawable.app_list5};

		findViewById(R.id.finger2).setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {

				final Handler handler = new Handler();

				tempFinger = (ImageView) v;

				switch(event.getAction()){

				case MotionEvent.ACTION_DOWN:

					oldValue=(int) (event.getX()+event.getY());

					if(Locale.getDefault().getLanguage().equals("en")){

						index=0;
						
						handler.postDelayed(new Runnable() {

							@Override
							public void run() {
								if(index<6){
									tempFinger.setImageResource(appListSet[index++]);
									handler.postDelayed(this, 50);
								}
								else 
									handler.removeCallbacks(null);
							}
						},50);

					}else Toast.makeText(PlusFeatures.this, getString(R.string.applist),Toast.LENGTH_SHORT).show();

					break;

				case MotionEvent.ACTION_MOVE:
					if(Math.abs(oldValue-(event.getX()+event.getY()))>50){
						index=99;
						tempFinger.setImageResource(R.drawable.app_list);
					}
					break;

				case MotionEvent.ACTION_UP:

					index=99;
					
					tempFinger.setImageResource(R.drawable.app_list);

					if(Math.abs(oldValue-(event.getX()+event.getY()))<=50){
						
						StartAppAdLoader.showAd();
					}
					break;
				}

				return false;
			}
		});

		// Seven frames here, and a tap opens the custom packs dialog.
		customPacksSet=new int[]{R.drawable.custom_packs,R.drawable.custom_packs1,R.drawable.custom_packs2,R.drawable.custom_packs3,R.drawable.custom_packs4,R.drawable.custom_packs5,R.drawable.custom_packs6};

		findViewById(R.id.finger3).setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {

				final Handler handler = new Handler();

				tempFinger = (ImageView) v;

				switch(event.getAction()){

				case MotionEvent.ACTION_DOWN:

					oldValue=(int) (event.getX()+event.getY());

					if(Locale.getDefault().getLanguage().equals("en")){
						
						index=0;
						
						handler.postDelayed(new Runnable() {

							@Override
							public void run() {
								if(index<7){
									tempFinger.setImageResource(customPacksSet[index++]);
									handler.postDelayed(this, 50);
								}
								else
									handler.removeCallbacks(null);
							}
						},50);

					}else Toast.makeText(PlusFeatures.this, getString(R.string.custompacks),Toast.LENGTH_SHORT).show();

					break;

				case MotionEvent.ACTION_MOVE:
					if(Math.abs(oldValue-(event.getX()+event.getY()))>50){
						index=99;
						tempFinger.setImageResource(R.drawable.custom_packs);
					}
					break;

				case MotionEvent.ACTION_UP:

					index=99;
					
					tempFinger.setImageResource(R.drawable.custom_packs);

					if(Math.abs(oldValue-(event.getX()+event.getY()))<=50){

						customPacksDialog = new CustomPacksDialog(PlusFeatures.this);
						// A transparent window background and bottom gravity make the dialog sit
						// at the foot of the screen without the default frame.
						customPacksDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
						customPacksDialog.getWindow().setGravity(Gravity.BOTTOM);
						customPacksDialog.show();

						final ImageView upload = customPacksDialog.findViewById(R.id.imageView1);
						final ImageView downloadFromDropbox = customPacksDialog.findViewById(R.id.imageView2);
						final ImageView downloadFromBox = customPacksDialog.findViewById(R.id.imageView3);

						upload.setOnClickListener(new View.OnClickListener() {
							public void onClick(View v) {
								final Intent emailIntent = new Intent(Intent.ACTION_SEND);
								// message/rfc822 narrows the chooser to email apps, and the
								// subject joins a localized prompt with a fixed suffix.
								emailIntent.setType("message/rfc822");
								emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{"uploads@mail.example"});
								emailIntent.putExtra(Intent.EXTRA_SUBJECT,getString(R.string.entername)+", Custom pack for Finger Wars");
								emailIntent.putExtra(Intent.EXTRA_TEXT,getString(R.string.note_for_uploaders));
								try{
									// If no app can take the intent, the catch shows a toast
									// instead of letting the exception escape.
									startActivity(Intent.createChooser(emailIntent, getString(R.string.uploadintexttext)));
								}catch(ActivityNotFoundException ex) 
								{
									Toast.makeText(getApplicationContext(), getString(R.string.noemailclients), Toast.LENGTH_SHORT).show();
								}
							}
						});

						downloadFromDropbox.setOnClickListener(new View.OnClickListener() {
							public void onClick(View v) {
								startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://packs-mirror-one.example/s/custom-packs")));
							}
						});

						downloadFromBox.setOnClickListener(new View.OnClickListener() {
							public void onClick(View v) {
								startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://packs-mirror-two.example/sh/custom-packs" )));
							}
						});
					}

					break;
				}
				return false;
			}
		});
	}

	@Override
	protected void onPause() {
		super.onPause();

		// Same fade pair as in onCreate, applied as the activity leaves.
		overridePendingTransition(R.anim.abc_fade_in,R.anim.abc_fade_out);
		StartAppAdLoader.getInstance().onPause();

		// Music keeps playing only when the continue flag is set at the time of this pause.
		if(!Music.getValueForContinuingMusic())
			Music.pause();
	}

	@Override
	protected void onResume() {
		super.onResume();

		StartAppAdLoader.getInstance().onResume();

		// Clears the flag so a later pause stops the music unless something sets the flag again.
		Music.setValueForContinuingMusic(false);
		Music.start(this, 0);

		FingerAnimator.showFingers(this,3);
		// Re-arms back handling each time the screen returns.
		backPressedOnce = true;
	}

	@Override
	public void onBackPressed() {

		// The first press hides the fingers and the activity closes 400 ms later, and presses
		// during that delay do nothing.
		if(backPressedOnce){
			backPressedOnce = false;
			FingerAnimator.hideFingers(PlusFeatures.this,3);
			// Let the fingers hide before the activity closes
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					callSuperOnBackPressed();
				}
			},400);
		}
	}

	/**
	 * Lets the delayed runnable reach Activity.onBackPressed, which the override above would
	 * otherwise skip.
	 */
	public void callSuperOnBackPressed(){
		super.onBackPressed();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		StartAppAdLoader.getInstance().onSaveInstanceState(outState);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		// The ad loader restores before super, the reverse of the order used when saving.
		StartAppAdLoader.getInstance().onRestoreInstanceState(savedInstanceState);
		super.onRestoreInstanceState(savedInstanceState);
	}

}
