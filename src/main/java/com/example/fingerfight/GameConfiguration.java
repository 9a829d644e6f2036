/*
 * Lets the player set up a match by tapping five finger images. Each finger opens a selector
 * dialog for one setting stored through ConfigurationArray in slots 0 to 4: theme, players, items,
 * difficulty and mode. Each finger's touch listener plays a short frame animation on press and
 * treats a release close to the press point as a tap. The listeners share the index, tempFinger
 * and oldValue fields. All six dialogs use the same show and cancel listeners, which switch the
 * fingers and imageView7 off and on and hide or restore the ad banner. begin must run before any
 * iconPicker click, because it resets the counter and sizes iconsPicked to the player setting plus
 * one; once that many icons are chosen, GameArena starts with them.
 */
package com.example.fingerfight;

import belrador.fingerwars.R;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
import android.content.DialogInterface.OnShowListener;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.example.fingerfight.classes.ConfigurationArray;
import com.example.fingerfight.classes.CustomResources;
import com.example.fingerfight.classes.FingerAnimator;
import com.example.fingerfight.classes.FirstRunChecker;
import com.example.fingerfight.classes.HelpDialogShower;
import com.example.fingerfight.classes.ItemIdsArray;
import com.example.fingerfight.classes.Music;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.File;
import java.util.Locale;

/**
 * Suppresses the lint check about touch listeners that never call performClick; none of the touch
 * listeners below call it.
 */
@SuppressLint("ClickableViewAccessibility")
public class GameConfiguration extends Activity{
	/**
	 * Static references to the most recently created dialog of each kind; each option listener
	 * cancels whatever instance is stored here, which is the one its finger opened last.
	 */
	private static ThemeSelectorDialog themeSelectorDialog;
	private static PlayersSelectorDialog playersSelectorDialog;
	private static ItemsSelectorDialog itemsSelectorDialog;
	private static DifficultySelectorDialog difficultySelectorDialog;
	private static ModeSelectorDialog modeSelectorDialog;
	private static IconPickerDialog iconPickerDialog;
	/**
	 * Zero-based icon indices chosen in the picker, in click order; begin allocates it with length
	 * equal to the player setting plus one.
	 */
	int[] iconsPicked;
	/**
	 * Count of icons picked so far and also the next free slot in iconsPicked; begin resets it to
	 * 0.
	 */
	int numberOfIconsPicked;
	/**
	 * Frame drawables for each finger's press animation; entry 0 of each set is the same drawable
	 * restored when the animation stops.
	 */
	int[] themeSet;
	int[] playersSet;
	int[] itemsSet;
	int[] difficultySet;
	int[] modeSet;
	/**
	 * Frame counter shared by all five finger animations; setting it to 99 makes the pending
	 * runnable's bound check fail, which ends the animation on its next tick.
	 */
	int index;
	/**
	 * Finger view being animated; the animation runnable reads this field on every step, and every
	 * touch on any finger overwrites it.
	 */
	ImageView tempFinger;
	/**
	 * Arms the back button; cleared by the first press so repeated presses during the exit delay
	 * do nothing, and set again in onResume.
	 */
	boolean backPressedOnce;
	/**
	 * Whether the banner has an ad to show; showAd does nothing while this is false.
	 */
	boolean adLoaded;
	/**
	 * Sum of x and y at the last ACTION_DOWN, used as a cheap distance measure to tell a tap from
	 * a drag.
	 */
	int oldValue;
	/**
	 * Views showing the current value of each setting next to its finger.
	 */
	ImageView selectedTheme, selectedPlayers, selectedItems, selectedDifficulty, selectedMode;

	/**
	 * Stores the tapped option's tag as the theme setting in slot 0, then refreshes the theme
	 * image. It then cancels the dialog so dialogCancelled re-enables the fingers. The tag must
	 * parse as an integer, or parseInt throws.
	 */
	private View.OnClickListener themeSelector = new View.OnClickListener(){
		@Override
		public void onClick(View v) {
			ConfigurationArray.setConfiguration(0, Integer.parseInt(v.getTag().toString()));
			changeConfigurationImage(1);
			themeSelectorDialog.cancel();
		}
	};

	/**
	 * Same pattern for the player setting in slot 1. changeConfigurationImage shows value 1 with
	 * the image named two, and begin sizes iconsPicked to this value plus one.
	 */
	private View.OnClickListener playersSelector = new View.OnClickListener(){
		@Override
		public void onClick(View v) {
			ConfigurationArray.setConfiguration(1, Integer.parseInt(v.getTag().toString()));
			changeConfigurationImage(2);
			playersSelectorDialog.cancel();
		}
	};

	/**
	 * Same pattern for the items setting in slot 2, displayed by case 3 of
	 * changeConfigurationImage.
	 */
	private View.OnClickListener itemsSelector = new View.OnClickListener(){
		@Override
		public void onClick(View v) {
			ConfigurationArray.setConfiguration(2, Integer.parseInt(v.getTag().toString()));
			changeConfigurationImage(3);
			itemsSelectorDialog.cancel();
		}
	};

	/**
	 * Same pattern for the difficulty setting in slot 3, displayed by case 4 of
	 * changeConfigurationImage.
	 */
	private View.OnClickListener difficultySelector = new View.OnClickListener(){
		@Override
		public void onClick(View v) {
			ConfigurationArray.setConfiguration(3, Integer.parseInt(v.getTag().toString()));
			changeConfigurationImage(4);
			difficultySelectorDialog.cancel();
		}
	};

	/**
	 * Same pattern for the mode setting in slot 4, displayed by case 5 of
	 * changeConfigurationImage.
	 */
	private View.OnClickListener modeSelector = new View.OnClickListener(){
		@Override
		public void onClick(View v) {
			ConfigurationArray.setConfiguration(4, Integer.parseInt(v.getTag().toString()));
			changeConfigurationImage(5);
			modeSelectorDialog.cancel();
		}
	};

	private View.OnClickListener iconPicker = new View.OnClickListener(){
		@Override
		public void onClick(View v) {
			// Tag 1 maps to index 0. Hiding the clicked icon stops it from being chosen twice. The
			// arena starts once the count equals the player setting plus one; for example, with 3
			// in slot 1 the fourth click launches it.
			iconsPicked[numberOfIconsPicked++] = Integer.parseInt(v.getTag().toString()) - 1;
			v.setVisibility(View.INVISIBLE);
			if(numberOfIconsPicked == ConfigurationArray.getConfiguration(1) + 1){
				// Hides every setting image, imageView7 and all fingers before GameArena starts;
				// onResume makes the setting images and imageView7 visible again after a 600 ms
				// delay when this activity returns.
				selectedTheme.setVisibility(View.INVISIBLE);
				selectedPlayers.setVisibility(View.INVISIBLE);
				selectedItems.setVisibility(View.INVISIBLE);
				selectedDifficulty.setVisibility(View.INVISIBLE);
				selectedMode.setVisibility(View.INVISIBLE);
				findViewById(R.id.imageView7).setVisibility(View.INVISIBLE);
				findViewById(R.id.finger1).setVisibility(View.INVISIBLE);
				findViewById(R.id.finger2).setVisibility(View.INVISIBLE);
				findViewById(R.id.finger3).setVisibility(View.INVISIBLE);
				findViewById(R.id.finger4).setVisibility(View.INVISIBLE);
				findViewById(R.id.finger5).setVisibility(View.INVISIBLE);
				// Cancelling fires dialogCancelled, which reactivates the fingers and may restore
				// the banner before the intent is sent.
				iconPickerDialog.cancel();
				startActivity(new Intent(getApplicationContext(), GameArena.class).putExtra("IconsPicked", iconsPicked));
			}
		}
	};

	//Used to deactivate fingers while any dialog is being displayed.
	private OnShowListener dialogIsShowing = new OnShowListener(){
		@Override
		public void onShow(DialogInterface dialog) {
			// Disables all five fingers and imageView7 while a dialog is up. It also hides the
			// banner, which pins imageView7 to the bottom edge.
			FingerAnimator.deactivateFingers(GameConfiguration.this, 5);
			findViewById(R.id.imageView7).setEnabled(false);
			hideAd();
		}
	};

	//Used to activate fingers as soon as any dialog is cancelled.
	private OnCancelListener dialogCancelled = new OnCancelListener(){
		@Override
		public void onCancel(DialogInterface dialog) {
			// Reverses dialogIsShowing; showAd only brings the banner back if an ad has already
			// loaded.
			FingerAnimator.activateFingers(GameConfiguration.this, 5);
			findViewById(R.id.imageView7).setEnabled(true);
			showAd();
		}
	};

	/**
	 * Sets up the banner, the initial setting images, the delayed placement of those images and
	 * one touch listener per finger.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_game_configuration);
		overridePendingTransition(R.anim.abc_fade_in, R.anim.abc_fade_out);
		// Starts false so showAd keeps the banner hidden until onAdLoaded reports success.
		adLoaded = false;
		AdView adView = findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);
		// A failed load hides the banner and lets imageView7 drop to the parent's bottom; a later
		// success in onResume can bring it back.
		adView.setAdListener(new AdListener(){
			@Override
			public void onAdLoaded(){
				adLoaded = true;
				showAd();
			}
			@Override
			public void onAdFailedToLoad(int errorCode){
				adLoaded = false;
				hideAd();
			}
		});
		// Shows this screen's help text only when FirstRunChecker reports a first run; the same
		// check gates the help shown with each selector.
		if(FirstRunChecker.isFirstRun(this)){
			HelpDialogShower.showDialog(this, getString(R.string.help_game_configuration));
		}

		//To get reference to the images for current configurations.
		selectedTheme = findViewById(R.id.imageView2);
		selectedPlayers = findViewById(R.id.imageView3);
		selectedItems = findViewById(R.id.imageView4);
		selectedDifficulty = findViewById(R.id.imageView5);
		selectedMode = findViewById(R.id.imageView6);

		//Displays appropriate images for current configurations.
		changeConfigurationImage(1);
		changeConfigurationImage(2);
		changeConfigurationImage(3);
		changeConfigurationImage(4);
		changeConfigurationImage(5);

		//Shows fingers after activity launches.
		FingerAnimator.showFingers(GameConfiguration.this, 5);

		//Displays current configuartions at exact spots after launching the activity.
		new Handler().postDelayed(new Runnable(){ 
			// Runs 600 ms after creation because it reads finger heights, which are 0 until the
			// layout pass has measured the views. Each image is aligned to its finger's top-left
			// corner. It is then shifted sideways by the sine of an angle times the finger height
			// and raised by a fixed dp amount.
			public void run() {
				RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams)selectedTheme.getLayoutParams();
				lp.addRule(RelativeLayout.ALIGN_TOP, R.id.finger1);
				lp.addRule(RelativeLayout.ALIGN_LEFT, R.id.finger1);
				// Example: a finger 200 px tall gives a left margin of -(int)(0.7071 * 200) = -141
				// px. 10 dp on a screen of density 2 gives a top margin of -20 px. Negative
				// margins move the image left of and above the finger.
				lp.setMargins(-(int)((Math.sin(Math.toRadians(45))*findViewById(R.id.finger1).getHeight())), -(int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics()), 0, 0);
				selectedTheme.setLayoutParams(lp);
				selectedTheme.setVisibility(View.VISIBLE);

				lp = (RelativeLayout.LayoutParams)selectedPlayers.getLayoutParams();
				lp.addRule(RelativeLayout.ALIGN_TOP, R.id.finger2);
				lp.addRule(RelativeLayout.ALIGN_LEFT, R.id.finger2);
				// Uses a 12 degree factor and a 40 dp lift; with a 200 px finger the left margin
				// is -(int)(0.2079 * 200) = -41 px.
				lp.setMargins(-(int)((Math.sin(Math.toRadians(12))*findViewById(R.id.finger2).getHeight())), -(int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, getResources().getDisplayMetrics()), 0, 0);
				selectedPlayers.setLayoutParams(lp);
				selectedPlayers.setVisibility(View.VISIBLE);

				// The items image keeps its position from the layout and is only made visible.
				selectedItems.setVisibility(View.VISIBLE);

				lp = (RelativeLayout.LayoutParams)selectedDifficulty.getLayoutParams();
				lp.addRule(RelativeLayout.ALIGN_TOP, R.id.finger4);
				lp.addRule(RelativeLayout.ALIGN_LEFT, R.id.finger4);
				// The left margin is positive here, so the difficulty image shifts right of its
				// finger; the mode image below does the same using 25 degrees, giving 84 px for a
				// 200 px finger.
				lp.setMargins((int)((Math.sin(Math.toRadians(12))*findViewById(R.id.finger4).getHeight())), -(int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, getResources().getDisplayMetrics()), 0, 0);
				selectedDifficulty.setLayoutParams(lp);
				selectedDifficulty.setVisibility(View.VISIBLE);

				lp = (RelativeLayout.LayoutParams)selectedMode.getLayoutParams();
				lp.addRule(RelativeLayout.ALIGN_TOP, R.id.finger5);
				lp.addRule(RelativeLayout.ALIGN_LEFT, R.id.finger5);
				lp.setMargins((int)((Math.sin(Math.toRadians(25))*findViewById(R.id.finger5).getHeight())), -(int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30, getResources().getDisplayMetrics()), 0, 0);
				selectedMode.setLayoutParams(lp);
				selectedMode.setVisibility(View.VISIBLE);

				// imageView7 appears in the same delayed step as the setting images.
				findViewById(R.id.imageView7).setVisibility(View.VISIBLE);
			}
		}, 600);

		//Finger image set for the first finger.
		themeSet = new int[]{R.drawable.theme, R.drawable.theme1, R.drawable.theme2, R.drawable.theme3, R.drawable.theme4, R.drawable.theme5};

		//Touch listener set on first finger to set its animations and listen to its event.
		findViewById(R.id.finger1).setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// A new Handler per touch event, bound to the main thread's looper, schedules the
				// animation steps.
				final Handler handler = new Handler();
				tempFinger = (ImageView)v;
				switch(event.getAction())
				{
				case MotionEvent.ACTION_DOWN:
					// Records x + y of the press; the move and release cases compare their own sum
					// against it with a 50 px tolerance. Example: a press at (100, 120) stores
					// 220. A release at (130, 150) gives 280, a difference of 60, so it counts as
					// a drag and no dialog opens.
					oldValue = (int)(event.getX() + event.getY());
					// The frame animation plays only when the device language is English; other
					// languages get a toast with the setting's name instead.
					if(Locale.getDefault().getLanguage().equals("en")){
						//Animation for first finger.
						index = 0;
						hideAd();
						// Shows themeSet[0] through themeSet[5], one per 50 ms tick, so the last
						// frame appears about 300 ms after the press. The loop ends when index
						// reaches 6 or has been set to 99.
						handler.postDelayed(new Runnable() {
							@Override
							public void run() {
								if(index < 6){
									tempFinger.setImageResource(themeSet[index++]);
									handler.postDelayed(this, 50);
								}else
									handler.removeCallbacks(null);
							}
						}, 50);
					}
					else
						Toast.makeText(GameConfiguration.this, getString(R.string.theme), Toast.LENGTH_SHORT).show();
					break;
				case MotionEvent.ACTION_MOVE:
					// Movement beyond 50 px cancels the press: the banner returns, index jumps
					// past the frame count and the base image is restored.
					if(Math.abs(oldValue - (event.getX() + event.getY())) > 50){
						showAd();
						index = 99;
						tempFinger.setImageResource(R.drawable.theme);
					}
					break;
				case MotionEvent.ACTION_UP:
					// Stopping the animation and restoring the base image happen on every release,
					// tap or not.
					index = 99;
					tempFinger.setImageResource(R.drawable.theme);
					// Only a release within 50 px of the press opens the selector.
					if(Math.abs(oldValue - (event.getX() + event.getY())) <= 50){
						//First finger section.
						themeSelectorDialog = new ThemeSelectorDialog(GameConfiguration.this); //Dialog initialized.
						//Removes bg from the dialog box to prevent white corner display
						themeSelectorDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT)); 
						themeSelectorDialog.getWindow().setGravity(Gravity.BOTTOM); //Sets gravity for the dialog
						themeSelectorDialog.setOnShowListener(dialogIsShowing); //Instructs what to do when the dialog is showing.
						themeSelectorDialog.setOnCancelListener(dialogCancelled); //Instructs what to do when the dialog is cancelled.
						themeSelectorDialog.show(); //Displays the dialog box with a theme selector.

						//Click listeners set for all of the options from the theme selector.
						themeSelectorDialog.findViewById(R.id.imageView1).setOnClickListener(themeSelector);
						themeSelectorDialog.findViewById(R.id.imageView2).setOnClickListener(themeSelector);
						themeSelectorDialog.findViewById(R.id.imageView3).setOnClickListener(themeSelector);
						themeSelectorDialog.findViewById(R.id.imageView4).setOnClickListener(themeSelector);
						themeSelectorDialog.findViewById(R.id.imageView5).setOnClickListener(themeSelector);
						// Shown after the selector, so the help dialog opens over it.
						if(FirstRunChecker.isFirstRun(GameConfiguration.this))
							HelpDialogShower.showDialog(GameConfiguration.this, getString(R.string.help_theme_selector));
					}
					break;
				}
				// Returning false leaves the event unconsumed, so the view's own touch handling
				// still runs after this listener.
				return false;
			}
		});

		//Finger image set for the second finger.
		playersSet = new int[]{R.drawable.players, R.drawable.players1, R.drawable.players2, R.drawable.players3, R.drawable.players4, R.drawable.players5, R.drawable.players6, R.drawable.players7};

		//Touch listener set on second finger to set its animations and listen to its event.
		findViewById(R.id.finger2).setOnTouchListener(new View.OnTouchListener() {
			// Same press, drag and tap handling as the first finger, using playersSet and the
			// players selector.
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				final Handler handler = new Handler();
				tempFinger = (ImageView)v;
				switch(event.getAction())
				{
				case MotionEvent.ACTION_DOWN:
					oldValue = (int)(event.getX() + event.getY());
					if(Locale.getDefault().getLanguage().equals("en")){
						//Animation for second finger.
						index = 0;
						hideAd();
						handler.postDelayed(new Runnable() {
							@Override
							public void run() {
								// Eight frames here, so the animation lasts about 400 ms.
								if(index < 8){
									tempFinger.setImageResource(playersSet[index++]);
									handler.postDelayed(this, 50);
								}else
									handler.removeCallbacks(null);
							}
						}, 50);
					}
					else
						Toast.makeText(GameConfiguration.this, getString(R.string.players), Toast.LENGTH_SHORT).show();
					break;
				case MotionEvent.ACTION_MOVE:
					if(Math.abs(oldValue - (event.getX() + event.getY())) > 50){
						showAd();
						index = 99;
						tempFinger.setImageResource(R.drawable.players);
					}
					break;
				case MotionEvent.ACTION_UP:
					index = 99;
					tempFinger.setImageResource(R.drawable.players);
					if(Math.abs(oldValue - (event.getX() + event.getY())) <= 50){
						//Second finger section.
						playersSelectorDialog = new PlayersSelectorDialog(GameConfiguration.this); //Dialog initialized.
						//Removes bg from the dialog box to prevent white corner display
						playersSelectorDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
						playersSelectorDialog.getWindow().setGravity(Gravity.BOTTOM); //Sets gravity for the dialog
						playersSelectorDialog.setOnShowListener(dialogIsShowing); //Instructs what to do when the dialog is showing.
						playersSelectorDialog.setOnCancelListener(dialogCancelled); //Instructs what to do when the dialog is cancelled.
						playersSelectorDialog.show(); //Displays the dialog box with a players selector.

						//Click listeners set for all of the options from the players selector.
						playersSelectorDialog.findViewById(R.id.imageView1).setOnClickListener(playersSelector);
						// Nine options, matching the nine player values that
						// changeConfigurationImage can display.
						playersSelectorDialog.findViewById(R.id.imageView2).setOnClickListener(playersSelector);
						playersSelectorDialog.findViewById(R.id.imageView3).setOnClickListener(playersSelector);
						playersSelectorDialog.findViewById(R.id.imageView4).setOnClickListener(playersSelector);
						playersSelectorDialog.findViewById(R.id.imageView5).setOnClickListener(playersSelector);
						playersSelectorDialog.findViewById(R.id.imageView6).setOnClickListener(playersSelector);
						playersSelectorDialog.findViewById(R.id.imageView7).setOnClickListener(playersSelector);
						playersSelectorDialog.findViewById(R.id.imageView8).setOnClickListener(playersSelector);
						playersSelectorDialog.findViewById(R.id.imageView9).setOnClickListener(playersSelector);
						if(FirstRunChecker.isFirstRun(GameConfiguration.this))
							HelpDialogShower.showDialog(GameConfiguration.this, getString(R.string.help_players_selector));
					}
					break;
				}
				return false;
			}
		});

		//Finger image set for the third finger.
		itemsSet = new int[]{R.drawable.items, R.drawable.items1, R.drawable.items2, R.drawable.items3, R.drawable.items4, R.drawable.items5};

		//Touch listener set on third finger to set its animations and listen to its event.
		findViewById(R.id.finger3).setOnTouchListener(new View.OnTouchListener() {
			// Same handling as the first finger, using itemsSet and the items selector.
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				final Handler handler = new Handler();
				tempFinger = (ImageView)v;
				switch(event.getAction())
				{
				case MotionEvent.ACTION_DOWN:
					oldValue = (int)(event.getX() + event.getY());
					if(Locale.getDefault().getLanguage().equals("en")){
						//Animation for third finger.
						index = 0;
						hideAd();
						handler.postDelayed(new Runnable() {
							@Override
							public void run() {
								// Six frames, about 300 ms.
								if(index < 6){
									tempFinger.setImageResource(itemsSet[index++]);
									handler.postDelayed(this, 50);
								}else
									handler.removeCallbacks(null);
							}
						}, 50);
					}
					else
						Toast.makeText(GameConfiguration.this, getString(R.string.items), Toast.LENGTH_SHORT).show();
					break;
				case MotionEvent.ACTION_MOVE:
					if(Math.abs(oldValue - (event.getX() + event.getY())) > 50){
						showAd();
						index = 99;
						tempFinger.setImageResource(R.drawable.items);
					}
					break;
				case MotionEvent.ACTION_UP:
					index = 99;
					tempFinger.setImageResource(R.drawable.items);
					if(Math.abs(oldValue - (event.getX() + event.getY())) <= 50){
						//Third finger section.
						itemsSelectorDialog = new ItemsSelectorDialog(GameConfiguration.this); //Dialog initialized.
						//Removes bg from the dialog box to prevent white corner display
						itemsSelectorDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
						itemsSelectorDialog.getWindow().setGravity(Gravity.BOTTOM); //Sets gravity for the dialog
						itemsSelectorDialog.setOnShowListener(dialogIsShowing); //Instructs what to do when the dialog is showing.
						itemsSelectorDialog.setOnCancelListener(dialogCancelled); //Instructs what to do when the dialog is cancelled.
						itemsSelectorDialog.show(); //Displays the dialog box with a items selector.

						//Click listeners set for all of the options from the items selector.
						itemsSelectorDialog.findViewById(R.id.imageView1).setOnClickListener(itemsSelector);
						itemsSelectorDialog.findViewById(R.id.imageView2).setOnClickListener(itemsSelector);
						itemsSelectorDialog.findViewById(R.id.imageView3).setOnClickListener(itemsSelector);
						itemsSelectorDialog.findViewById(R.id.imageView4).setOnClickListener(itemsSelector);
						itemsSelectorDialog.findViewById(R.id.imageView5).setOnClickListener(itemsSelector);
						if(FirstRunChecker.isFirstRun(GameConfiguration.this))
							HelpDialogShower.showDialog(GameConfiguration.this, getString(R.string.help_items_selector));
					}
					break;
				}
				return false;
			}
		});

		//Finger image set for the fourth finger.
		difficultySet = new int[]{R.drawable.speed, R.drawable.speed1, R.drawable.speed2, R.drawable.speed3, R.drawable.speed4, R.drawable.speed5};

		//Touch listener set on fourth finger to set its animations and listen to its event.
		findViewById(R.id.finger4).setOnTouchListener(new View.OnTouchListener() {
			// Same handling as the first finger, using difficultySet and the difficulty selector.
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				final Handler handler = new Handler();
				tempFinger = (ImageView)v;
				switch(event.getAction())
				{
				case MotionEvent.ACTION_DOWN:
					oldValue = (int)(event.getX() + event.getY());
					if(Locale.getDefault().getLanguage().equals("en")){
						//Animation for fourth finger.
						index = 0;
						hideAd();
						handler.postDelayed(new Runnable() {
							@Override
							public void run() {
								// Six frames, about 300 ms.
								if(index < 6){
									tempFinger.setImageResource(difficultySet[index++]);
									handler.postDelayed(this, 50);
								}else
									handler.removeCallbacks(null);
							}
						}, 50);
					}
					else
						Toast.makeText(GameConfiguration.this, getString(R.string.difficulty), Toast.LENGTH_SHORT).show();
					break;
				case MotionEvent.ACTION_MOVE:
					if(Math.abs(oldValue - (event.getX() + event.getY())) > 50){
						showAd();
						index = 99;
						tempFinger.setImageResource(R.drawable.speed);
					}
					break;
				case MotionEvent.ACTION_UP:
					index = 99;
					tempFinger.setImageResource(R.drawable.speed);
					if(Math.abs(oldValue - (event.getX() + event.getY())) <= 50){
						//Fourth finger section.
						difficultySelectorDialog = new DifficultySelectorDialog(GameConfiguration.this); //Dialog initialized.
						//Removes bg from the dialog box to prevent white corner display
						difficultySelectorDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
						difficultySelectorDialog.getWindow().setGravity(Gravity.BOTTOM); //Sets gravity for the dialog
						difficultySelectorDialog.setOnShowListener(dialogIsShowing); //Instructs what to do when the dialog is showing.
						difficultySelectorDialog.setOnCancelListener(dialogCancelled); //Instructs what to do when the dialog is cancelled.
						difficultySelectorDialog.show(); //Displays the dialog box with a difficulty selector.

						//Click listeners set for all of the options from the difficulty selector.
						difficultySelectorDialog.findViewById(R.id.imageView1).setOnClickListener(difficultySelector);
						difficultySelectorDialog.findViewById(R.id.imageView2).setOnClickListener(difficultySelector);
						difficultySelectorDialog.findViewById(R.id.imageView3).setOnClickListener(difficultySelector);
						difficultySelectorDialog.findViewById(R.id.imageView4).setOnClickListener(difficultySelector);
						difficultySelectorDialog.findViewById(R.id.imageView5).setOnClickListener(difficultySelector);
						if(FirstRunChecker.isFirstRun(GameConfiguration.this))
							HelpDialogShower.showDialog(GameConfiguration.this, getString(R.string.help_difficulty_selector));
					}
					break;
				}
				return false;
			}
		});

		//Finger image set for the fifth finger.
		modeSet = new int[]{R.drawable.mode, R.drawable.mode1, R.drawable.mode2, R.drawable.mode3, R.drawable.mode4};

		//Touch listener set on fifth finger to set its animations and listen to its event.
		findViewById(R.id.finger5).setOnTouchListener(new View.OnTouchListener() {
			// Same handling as the first finger, using modeSet and the mode selector.
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				final Handler handler = new Handler();
				tempFinger = (ImageView)v;
				switch(event.getAction())
				{
				case MotionEvent.ACTION_DOWN:
					oldValue = (int)(event.getX() + event.getY());
					if(Locale.getDefault().getLanguage().equals("en")){
						//Animation for fifth finger.
						index = 0;
						hideAd();
						handler.postDelayed(new Runnable() {
							@Override
							public void run() {
								// Five frames here, about 250 ms.
								if(index < 5){
									tempFinger.setImageResource(modeSet[index++]);
									handler.postDelayed(this, 50);
								}else
									handler.removeCallbacks(null);
							}
						}, 50);
					}
					else
						Toast.makeText(GameConfiguration.this, getString(R.string.mode), Toast.LENGTH_SHORT).show();
					break;
				case MotionEvent.ACTION_MOVE:
					if(Math.abs(oldValue - (event.getX() + event.getY())) > 50){
						showAd();
						index = 99;
						tempFinger.setImageResource(R.drawable.mode);
					}
					break;
				case MotionEvent.ACTION_UP:
					index = 99;
					tempFinger.setImageResource(R.drawable.mode);
					if(Math.abs(oldValue - (event.getX() + event.getY())) <= 50){
						//Fifth finger section.
						modeSelectorDialog = new ModeSelectorDialog(GameConfiguration.this); //Dialog initialized.
						//Removes bg from the dialog box to prevent white corner display
						modeSelectorDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
						modeSelectorDialog.getWindow().setGravity(Gravity.BOTTOM); //Sets gravity for the dialog
						modeSelectorDialog.setOnShowListener(dialogIsShowing); //Instructs what to do when the dialog is showing.
						modeSelectorDialog.setOnCancelListener(dialogCancelled); //Instructs what to do when the dialog is cancelled.
						modeSelectorDialog.show(); //Displays the dialog box with a mode selector.

						//Click listeners set for all of the options from the mode selector.
						modeSelectorDialog.findViewById(R.id.imageView1).setOnClickListener(modeSelector);
						// Four options, matching the four mode values changeConfigurationImage can
						// display.
						modeSelectorDialog.findViewById(R.id.imageView2).setOnClickListener(modeSelector);
						modeSelectorDialog.findViewById(R.id.imageView3).setOnClickListener(modeSelector);
						modeSelectorDialog.findViewById(R.id.imageView4).setOnClickListener(modeSelector);
						if(FirstRunChecker.isFirstRun(GameConfiguration.this))
							HelpDialogShower.showDialog(GameConfiguration.this, getString(R.string.help_mode_selector));
					}
					break;
				}
				return false;
			}
		});
	}


	/**
	 * Takes a View argument, the form used by layout onClick handlers. It reloads custom resources
	 * when needed, builds the icon picker and saves the configuration.
	 */
	public void begin(View v){
		// Theme value 1 is the custom theme. deleteDir removes the cache directory and everything
		// in it, and any exception from that is ignored. The custom icons, theme, music and sound
		// are then read from the device again.
		if(ConfigurationArray.getConfiguration(0) == 1){
			try{
				File dir = getCacheDir();
				if(dir != null && dir.isDirectory()){
					deleteDir(dir);
				}
			}catch (Exception e) {}
			CustomResources.retrieveIconsFromDevice(getApplicationContext());
			CustomResources.retriveThemeFromDevice(getApplicationContext());
			CustomResources.retriveMusicFromDevice(getApplicationContext());
			CustomResources.retriveSoundFromDevice(getApplicationContext());
		}
		// Resetting the counter lets iconPicker fill iconsPicked from slot 0 each time the picker
		// opens.
		numberOfIconsPicked = 0;
		iconPickerDialog = new IconPickerDialog(GameConfiguration.this); //Dialog initialized.
		//Removes bg from the dialog box to prevent white corner display
		iconPickerDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT)); 
		iconPickerDialog.getWindow().setGravity(Gravity.CENTER); //Sets gravity for the dialog
		iconPickerDialog.setOnShowListener(dialogIsShowing); //Instructs what to do when the dialog is showing.
		iconPickerDialog.setOnCancelListener(dialogCancelled); //Instructs what to do when the dialog is cancelled.
		iconPickerDialog.show(); //Displays the dialog box with an icon picker.
		if(FirstRunChecker.isFirstRun(GameConfiguration.this))
			HelpDialogShower.showDialog(GameConfiguration.this, getString(R.string.help_icon_picker));
		// The ten icon views of the picker layout, in the order that matches index i of the theme
		// items and custom icons.
		int[] iconPickerDialogIds = {R.id.imageView1, R.id.imageView2, R.id.imageView3, R.id.imageView4, 
				R.id.imageView5, R.id.imageView6, R.id.imageView7, R.id.imageView8, R.id.imageView9, R.id.imageView10};
		ImageView[] icon = new ImageView[10];
		for(int i = 0; i < 10; i++){
			icon[i] = iconPickerDialog.findViewById(iconPickerDialogIds[i]);
			icon[i].setOnClickListener(iconPicker);
		}
		// Built-in themes read icons from ItemIdsArray row (theme value - 2), columns 0 to 9. For
		// example, theme value 3 reads row 1. changeConfigurationImage reads column 7 of the same
		// row for the theme image.
		if(ConfigurationArray.getConfiguration(0) > 1){
			for(int i = 0; i < 10; i++){
				icon[i].setImageResource(ItemIdsArray.getItemId((ConfigurationArray.getConfiguration(0) - 2), i));
			}
		}else{
			// For the custom theme, icons with no loaded drawable are removed from the layout, so
			// fewer than ten may be pickable.
			for(int i = 0; i < 10; i++){
				if(CustomResources.getIcon(i) != null)
					icon[i].setImageDrawable(CustomResources.getIcon(i));
				else
					icon[i].setVisibility(View.GONE);
			}
		}
		// One slot per player, that is the setting value plus one. Clicks are handled on the main
		// thread after begin returns, so this allocation is in place before iconPicker runs.
		iconsPicked = new int[ConfigurationArray.getConfiguration(1) + 1];
		// Persists all five settings as they stand when the picker opens.
		ConfigurationArray.saveConfiguration(this);
	}


	/**
	 * Hides the banner and pins imageView7 to the parent's bottom; addRule with anchor 0 clears
	 * the ABOVE rule so it no longer ties imageView7 to the hidden banner.
	 */
	private void hideAd(){
		findViewById(R.id.adView).setVisibility(View.GONE);
		RelativeLayout.LayoutParams llp = (RelativeLayout.LayoutParams)findViewById(R.id.imageView7).getLayoutParams();
		llp.addRule(RelativeLayout.ABOVE, 0);
		llp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		findViewById(R.id.imageView7).setLayoutParams(llp);
	}

	private void showAd(){
		// Until an ad has loaded this does nothing, leaving imageView7 at the bottom; otherwise it
		// reverses hideAd so imageView7 sits just above the banner.
		if(adLoaded){
			findViewById(R.id.adView).setVisibility(View.VISIBLE);
			RelativeLayout.LayoutParams llp = (RelativeLayout.LayoutParams)findViewById(R.id.imageView7).getLayoutParams();
			llp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 0);
			llp.addRule(RelativeLayout.ABOVE, R.id.adView);
			findViewById(R.id.imageView7).setLayoutParams(llp);
		}
	}

	/**
	 * Refreshes one setting image; fingerNumber 1 to 5 reads configuration slot fingerNumber - 1.
	 * Values without a case leave the current image in place.
	 */
	private void changeConfigurationImage(int fingerNumber){
		switch(fingerNumber){
		case 1: //Theme configuration.
			// Values above 1 are built-in themes shown by column 7 of their ItemIdsArray row;
			// value 1 shows the custom image.
			if(ConfigurationArray.getConfiguration(0) > 1)
				selectedTheme.setImageResource(ItemIdsArray.getItemId((ConfigurationArray.getConfiguration(0) - 2), 7));
			else
				selectedTheme.setImageResource(R.drawable.custom);
			break;
		case 2: //Players configuration.
			// Player value n shows the image for n + 1, so value 1 shows two and value 9 shows
			// ten.
			switch(ConfigurationArray.getConfiguration(1)){
			case 1: selectedPlayers.setImageResource(R.drawable.two); break;
			case 2: selectedPlayers.setImageResource(R.drawable.three); break;
			case 3: selectedPlayers.setImageResource(R.drawable.four); break;
			case 4: selectedPlayers.setImageResource(R.drawable.five); break;
			case 5: selectedPlayers.setImageResource(R.drawable.six); break;
			case 6: selectedPlayers.setImageResource(R.drawable.seven); break;
			case 7: selectedPlayers.setImageResource(R.drawable.eight); break;
			case 8: selectedPlayers.setImageResource(R.drawable.nine); break;
			case 9: selectedPlayers.setImageResource(R.drawable.ten); break;
			}
			break;
		case 3: //Items configuration.
			// Item values map directly, 1 to one through 5 to five.
			switch(ConfigurationArray.getConfiguration(2)){
			case 1: selectedItems.setImageResource(R.drawable.one); break;
			case 2: selectedItems.setImageResource(R.drawable.two); break;
			case 3: selectedItems.setImageResource(R.drawable.three); break;
			case 4: selectedItems.setImageResource(R.drawable.four); break;
			case 5: selectedItems.setImageResource(R.drawable.five); break;
			}
			break;
		case 4: //Difficulty configuration.
			// Lower values are shown as faster speeds, 1 fastest through 5 slowest.
			switch(ConfigurationArray.getConfiguration(3)){
			case 1: selectedDifficulty.setImageResource(R.drawable.fastest); break;
			case 2: selectedDifficulty.setImageResource(R.drawable.fast); break;
			case 3: selectedDifficulty.setImageResource(R.drawable.medium); break;
			case 4: selectedDifficulty.setImageResource(R.drawable.slow); break;
			case 5: selectedDifficulty.setImageResource(R.drawable.slowest); break;
			}
			break;
		case 5: //Mode configuration.
			switch(ConfigurationArray.getConfiguration(4)){
			case 1: selectedMode.setImageResource(R.drawable.offensive); break;
			case 2: selectedMode.setImageResource(R.drawable.offensive_crazy); break;
			case 3: selectedMode.setImageResource(R.drawable.defensive); break;
			case 4: selectedMode.setImageResource(R.drawable.defensive_crazy); break;
			}
			break;
		}
	}

	/**
	 * Pauses the music on leaving unless the continue flag in Music has been set.
	 */
	@Override
	protected void onPause(){
		super.onPause();
		overridePendingTransition(R.anim.abc_fade_in, R.anim.abc_fade_out);
		if(!Music.getValueForContinuingMusic())
			Music.pause();
	}

	@Override
	protected void onResume(){
		super.onResume();
		// Clearing the flag on every resume means a later pause stops the music unless something
		// sets it again first.
		Music.setValueForContinuingMusic(false);
		Music.start(this, 0);
		FingerAnimator.showFingers(GameConfiguration.this, 5);

		//Displays current configuartions again after resuming the activity.
		new Handler().postDelayed(new Runnable(){ 
			// Re-shows the setting images and imageView7, which iconPicker or onBackPressed may
			// have hidden, after the same 600 ms delay used at creation.
			public void run() {
				selectedTheme.setVisibility(View.VISIBLE);
				selectedPlayers.setVisibility(View.VISIBLE);
				selectedItems.setVisibility(View.VISIBLE);
				selectedDifficulty.setVisibility(View.VISIBLE);
				selectedMode.setVisibility(View.VISIBLE);
				findViewById(R.id.imageView7).setVisibility(View.VISIBLE);
			}
		}, 600);
		// Re-arms the back button after any earlier press cleared it.
		backPressedOnce = true;
		// Requests a fresh ad; the listener set in onCreate on this same view updates adLoaded and
		// the banner with the result.
		AdView mAdView = findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);
	}

	@Override
	public void onBackPressed(){
		// The first press hides the setting images, imageView7 and the fingers, then leaves after
		// 600 ms. Further presses in that window find the flag false and are ignored.
		if(backPressedOnce){
			backPressedOnce = false;
			selectedTheme.setVisibility(View.INVISIBLE);
			selectedPlayers.setVisibility(View.INVISIBLE);
			selectedItems.setVisibility(View.INVISIBLE);
			selectedDifficulty.setVisibility(View.INVISIBLE);
			selectedMode.setVisibility(View.INVISIBLE);
			findViewById(R.id.imageView7).setVisibility(View.INVISIBLE);
			FingerAnimator.hideFingers(GameConfiguration.this, 5);
			new Handler().postDelayed(new Runnable(){ 
				public void run() {
					callSuperOnBackPressed();
				}
			}, 600);
		}
	}
	
	/**
	 * Lets the delayed runnable reach Activity's default back handling, bypassing the override
	 * above.
	 */
	public void callSuperOnBackPressed(){
		super.onBackPressed();
	}
	
	/**
	 * Deletes depth first, removing children before their directory, since File.delete fails on a
	 * non-empty directory. Example: cache/a/b.txt goes as b.txt, then a, then cache. The first
	 * failed deletion returns false and stops the walk, and a plain file skips the loop and is
	 * deleted directly.
	 */
	public static boolean deleteDir(File dir) {
		if (dir != null && dir.isDirectory()) {
			String[] children = dir.list();
			for (int i = 0; i < children.length; i++) {
				boolean success = deleteDir(new File(dir, children[i]));
				if (!success) {
					return false;
				}
			}
		}
		return dir.delete();
	}
}
