/*
 * Full-screen dialog that announces the winner by spinning the winner's image and then revealing
 * the game's elapsed time field by field. A background thread ticks every 100 ms and posts to the
 * UI thread, where fields not yet revealed get random digits. Four delayed UI posts, 300 ms apart,
 * each set the real value of one field and advance progress so the shuffle stops touching it. The
 * last post clears change and shows the fingers. Back is ignored, and onStop interrupts the
 * thread.
 */
package com.example.fingerfight;

import belrador.fingerwars.R;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.fingerfight.classes.ConfigurationArray;
import com.example.fingerfight.classes.CustomResources;
import com.example.fingerfight.classes.FingerAnimator;
import com.example.fingerfight.classes.ItemIdsArray;
import com.example.fingerfight.classes.Winner;

import java.util.Random;

@SuppressLint("InlinedApi")
public class WinnerShowerDialog extends Dialog {

	public Activity act;
	/**
	 * Display fields in order: hours, minutes, seconds, milliseconds.
	 */
	TextView gameHours,gameMinutes,gameSeconds,gameMilliSeconds;
	Random random;
	/**
	 * change and progress are read and written only on the UI thread, since the thread's work is
	 * posted there; progress runs from 1 to 4 and names the first field still shuffling.
	 */
	boolean change;
	int progress;
	Thread timer;

	public WinnerShowerDialog (Activity a){
		super(a);
		act=a;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_winner_shower);
		act.overridePendingTransition(R.anim.abc_fade_in, R.anim.abc_fade_out);

		findViewById(R.id.relativeLayout1).getLayoutParams().width=((WindowManager) act.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth();
		// The root fills the whole display, and the inner panel below takes half of each
		// dimension.
		findViewById(R.id.relativeLayout1).getLayoutParams().height=((WindowManager) act.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getHeight();

		final Animation animationRotate=AnimationUtils.loadAnimation(act.getApplicationContext(), R.anim.animation_rotate_clockwise);
		ImageView winnerImage= findViewById(R.id.winner);
		// Configuration values above 1 pick a built-in item set at index value minus 2, while 0 or
		// 1 use a custom icon's bitmap, which is cast to BitmapDrawable.
		if(ConfigurationArray.getConfiguration(0)>1)
			winnerImage.setImageResource(ItemIdsArray.getItemId(ConfigurationArray.getConfiguration(0)-2,Winner.getWinnerTag()));
		else
			winnerImage.setImageBitmap(((BitmapDrawable)CustomResources.getIcon(Winner.getWinnerTag())).getBitmap());
		winnerImage.startAnimation(animationRotate);
		
		findViewById(R.id.relativeLayout2).getLayoutParams().width=((WindowManager) act.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth()/2;
		findViewById(R.id.relativeLayout2).getLayoutParams().height=((WindowManager) act.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getHeight()/2;

		gameHours= findViewById(R.id.textView1);
		gameMinutes= findViewById(R.id.textView2);
		gameSeconds= findViewById(R.id.textView3);
		gameMilliSeconds= findViewById(R.id.textView4);
		
		gameHours.setTypeface(Typeface.createFromAsset(act.getAssets(), "fonts/General.TTF"));
		gameMinutes.setTypeface(Typeface.createFromAsset(act.getAssets(), "fonts/General.TTF"));
		gameSeconds.setTypeface(Typeface.createFromAsset(act.getAssets(), "fonts/General.TTF"));
		gameMilliSeconds.setTypeface(Typeface.createFromAsset(act.getAssets(), "fonts/General.TTF"));

		random= new Random();
		change=true;
		progress=1;

		// Shuffles the not yet revealed time fields with random digits
		timer= new Thread(){
			// The loop runs until onStop interrupts it when the dialog is dismissed. After the
			// reveal finishes change is false, so its posts do nothing.
			public void run(){
				try{
					while(!isInterrupted()){

						// Sleep comes first, so the first shuffle appears about 100 ms after the
						// thread starts.
						Thread.sleep(100);

						act.runOnUiThread(new Runnable() {
							public void run() {
								if(change){
									switch(progress){
									case 1:
										// Widths match the ranges: nextInt(100) gives 0 to 99 for
										// two digits, and nextInt(1000) gives 0 to 999 for three.
										gameHours.setText(String.format("%02d:",random.nextInt(100)));
										gameMinutes.setText(String.format("%02d:",random.nextInt(100)));
										gameSeconds.setText(String.format("%02d:",random.nextInt(100)));
										gameMilliSeconds.setText(String.format("%03d",random.nextInt(1000)));
										break;
									case 2:
										gameMinutes.setText(String.format("%02d:",random.nextInt(100)));
										gameSeconds.setText(String.format("%02d:",random.nextInt(100)));
										gameMilliSeconds.setText(String.format("%03d",random.nextInt(1000)));
										break;
									case 3:
										gameSeconds.setText(String.format("%02d:",random.nextInt(100)));
										gameMilliSeconds.setText(String.format("%03d",random.nextInt(1000)));
										break;
									case 4:
										gameMilliSeconds.setText(String.format("%03d",random.nextInt(1000)));
										break;
									}
								}
							}
						});
					}
				}catch (Exception e) {}
			}
		};
		timer.start();

		Handler handler= new Handler();

		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				progress=2;
				// Worked for an elapsed time of 3,723,456 ms: 3,723,456 / 3,600,000 = 1, so hours
				// show 01, and modulo 24 wraps anything past a day.
				gameHours.setText(String.format("%02d:", (Winner.getElapsedTime() / (1000*60*60)) % 24));
			}
		}, 300);

		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				progress=3;
				// Same example: 3,723,456 / 60,000 = 62, and 62 % 60 = 2, so minutes show 02.
				gameMinutes.setText(String.format("%02d:", ((Winner.getElapsedTime() / (1000*60)) % 60)));
			}
		}, 600);

		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				progress=4;
				// Same example: 3,723,456 / 1000 = 3723, and 3723 % 60 = 3, so seconds show 03.
				gameSeconds.setText(String.format("%02d:", ((Winner.getElapsedTime() / 1000) % 60)));
			}
		}, 900);
		
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				// Final step at 1200 ms: 3,723,456 % 1000 = 456, so the example ends as
				// 01:02:03:456.
				change=false;
				gameMilliSeconds.setText(String.format("%03d", (Winner.getElapsedTime()%1000)));
				FingerAnimator.showFingers(WinnerShowerDialog.this);
			}
		}, 1200);
	}

	/**
	 * Left empty, so the back key never dismisses this dialog.
	 */
	@Override
	public void onBackPressed() {

	}

	@Override
	protected void onStop() {
		super.onStop();
		// Interrupting wakes the thread from sleep with an InterruptedException, which the catch
		// swallows, ending run.
		timer.interrupt();
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// Re-applied each time the window regains focus, keeping the status and navigation bars
		// hidden with content laid out full screen behind them.
		if(hasFocus)
			this.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
					|View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
					|View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
					|View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
					|View.SYSTEM_UI_FLAG_FULLSCREEN
					|View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
	}
}
