package com.example.fingerfight;

import belrador.fingerwars.R;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.fingerfight.classes.FingerAnimator;
import com.example.fingerfight.classes.Music;

import java.util.Locale;

/**
 * Screen with three animated fingers that open a Twitter profile, a share chooser and a Facebook
 * page. All three touch listeners share index and oldValue, so only one finger animates correctly
 * at a time.
 */
public class About extends Activity {
	
	boolean backPressedOnce;
	
	int index;
	int[]twitterPageSet;
	int oldValue;
	int[]fbPageSet;
	int[]shareSet;
	
	ImageView tempFinger;
	
	@SuppressLint("ClickableViewAccessibility")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about);
		overridePendingTransition(R.anim.abc_fade_in, R.anim.abc_fade_out);
		
		((TextView)findViewById(R.id.textView1)).setTypeface(Typeface.createFromAsset(getAssets(), "fonts/General.TTF"));
		((TextView)findViewById(R.id.textView2)).setTypeface(Typeface.createFromAsset(getAssets(), "fonts/General.TTF"));
		((TextView)findViewById(R.id.textView3)).setTypeface(Typeface.createFromAsset(getAssets(), "fonts/General.TTF"));
		((TextView)findViewById(R.id.textView4)).setTypeface(Typeface.createFromAsset(getAssets(), "fonts/General.TTF"));
		((TextView)findViewById(R.id.textView5)).setTypeface(Typeface.createFromAsset(getAssets(), "fonts/General.TTF"));
		((TextView)findViewById(R.id.textView6)).setTypeface(Typeface.createFromAsset(getAssets(), "fonts/General.TTF"));
		
		
		FingerAnimator.showFingers(About.this, 3);
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				findViewById(R.id.relativeLayout1).setVisibility(View.VISIBLE);
			}
		}, 400);
		
		twitterPageSet = new int[]{R.drawable.twitter, R.drawable.twitter1, R.drawable.twitter2, R.drawable.twitter3, R.drawable.twitter4, R.drawable.twitter5, R.drawable.twitter6, R.drawable.twitter7};
		
		//implementation of the twitter animated finger
		findViewById(R.id.finger1).setOnTouchListener(new View.OnTouchListener(){
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				final Handler handler = new Handler();
				tempFinger = (ImageView)v;
				switch(event.getAction()){
				case MotionEvent.ACTION_DOWN:
					oldValue = (int) (event.getX() + event.getY());
					//instruction if locale is not english then let the default image appear with a toast and no animation
					if(!Locale.getDefault().getLanguage().equals("en")){
						Toast.makeText(About.this, getString(R.string.twitter), Toast.LENGTH_SHORT).show();
					}else{
						index = 0;
						findViewById(R.id.relativeLayout1).setVisibility(View.GONE);
						handler.postDelayed(new Runnable(){
							public void run(){
								// Stops after the last of the 8 frames; any value of 8 or more,
								// including 99 set on release or drag, ends the loop.
								if(index >= 8){
									handler.removeCallbacks(null);
								}else{
									// The post-increment reads the current frame first and then
									// advances, so frames 0 to 7 show once each, 50 ms apart,
									// about 400 ms in all.
									tempFinger.setImageResource(twitterPageSet[index++]);
									handler.postDelayed(this, 50);
								}
							}
						}, 50);
					}
					break;
				case MotionEvent.ACTION_UP:
					// Setting 99 cancels the running frame loop on its next tick, because the loop
					// checks index before drawing.
					index = 99;
					findViewById(R.id.relativeLayout1).setVisibility(View.VISIBLE);
					tempFinger.setImageResource(R.drawable.twitter);
					
					//instruction if the finger was dragged then don't perform any action
					if(Math.abs(oldValue - (event.getX() + event.getY())) > 50){
						return false;
					}
					try{
						//check if the twitter app is installed on the device or not
						getPackageManager().getPackageInfo("com.twitter.android", 0);
						//if twitter app is installed then take the user to the twitter profile through the twitter app
						startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("twitter://user?user_id=1234567890")).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
					}catch (Exception e) {
						//if the twitter app was not present then take the user to the twitter profile webpage through the browser
						startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://twitter.com/sampleprofile")));
					}
					break;
				case MotionEvent.ACTION_MOVE:
					// Same 50-pixel drag test as on release; it resets the image early so a drag
					// does not leave the finger mid-animation.
					if(Math.abs(oldValue - (event.getX() + event.getY())) > 50){
						index = 99;
						findViewById(R.id.relativeLayout1).setVisibility(View.VISIBLE);
						tempFinger.setImageResource(R.drawable.twitter);
					}
					break;
				}
				// Returning false on every action still delivers MOVE and UP here, because the
				// view is clickable or the layout consumes them.
				return false;
			}
		});
		
		shareSet = new int[]{R.drawable.share_app, R.drawable.share_app1, R.drawable.share_app2, R.drawable.share_app3, R.drawable.share_app4, R.drawable.share_app5};
		
		//implementation of the share finger
		findViewById(R.id.finger2).setOnTouchListener(new View.OnTouchListener(){
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				final Handler handler = new Handler();
				final ImageView tempFinger = (ImageView)v;
				switch(event.getAction()){
				case MotionEvent.ACTION_DOWN:
					oldValue = (int) (event.getX() + event.getY());
					//instruction if locale is not english then let the default image appear with a toast and no animation
					if(!Locale.getDefault().getLanguage().equals("en")){
						Toast.makeText(About.this, getString(R.string.share), Toast.LENGTH_SHORT).show();
					}else{
						index = 0;
						findViewById(R.id.relativeLayout1).setVisibility(View.GONE);
						handler.postDelayed(new Runnable(){
							public void run(){
								// The share animation has 6 frames, so the bound is 6 and not 8.
								if(index >= 6){
									handler.removeCallbacks(null);
								}else{
									tempFinger.setImageResource(shareSet[index++]);
									handler.postDelayed(this, 50);
								}
							}
						}, 50);
					}
					break;
				case MotionEvent.ACTION_UP:
					index = 99;
					findViewById(R.id.relativeLayout1).setVisibility(View.VISIBLE);
					tempFinger.setImageResource(R.drawable.share_app);
					
					//instruction if the finger was dragged then don't perform any action
					if(Math.abs(oldValue - (event.getX() + event.getY())) > 50){
						return false;
					}
					
					String appPackageName = getPackageName();
					Intent sendIntent = new Intent(Intent.ACTION_SEND);
					sendIntent.setType("text/plain");
					// The store link is built from the running package name, so it follows the
					// application id with no hard-coded value.
					sendIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.aboutsharetext) + "\nhttp://play.google.com/store/apps/details?id=" + appPackageName);
					startActivity(Intent.createChooser(sendIntent, getString(R.string.aboutshareintenttext)));
					break;
				case MotionEvent.ACTION_MOVE:
					if(Math.abs(oldValue - (event.getX() + event.getY())) > 50){
						index = 99;
						findViewById(R.id.relativeLayout1).setVisibility(View.VISIBLE);
						tempFinger.setImageResource(R.drawable.share_app);
					}
					break;
				}
				return false;
			}
		});
		
		
		
		//fb
		fbPageSet = new int[]{R.drawable.fb, R.drawable.fb1, R.drawable.fb2, R.drawable.fb3, R.drawable.fb4, R.drawable.fb5, R.drawable.fb6};
		
		findViewById(R.id.finger3).setOnTouchListener(new View.OnTouchListener(){
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				final Handler handler = new Handler();
				final ImageView tempFinger = (ImageView)v;
				switch(event.getAction()){
				case MotionEvent.ACTION_DOWN:
					oldValue = (int) (event.getX() + event.getY());
					//instruction if locale is not english then let the default image appear with a toast and no animation
					if(!Locale.getDefault().getLanguage().equals("en")){
						Toast.makeText(About.this, getString(R.string.fb), Toast.LENGTH_SHORT).show();
					}else{
						index = 0;
						findViewById(R.id.relativeLayout1).setVisibility(View.GONE);
						handler.postDelayed(new Runnable(){
							public void run(){
								// The Facebook set has 7 frames; this bound must match
								// fbPageSet.length.
								if(index >= 7){
									handler.removeCallbacks(null);
								}else{
									tempFinger.setImageResource(fbPageSet[index++]);
									handler.postDelayed(this, 50);
								}
							}
						}, 50);
					}
					break;
				case MotionEvent.ACTION_UP:
					index = 99;
					findViewById(R.id.relativeLayout1).setVisibility(View.VISIBLE);
					tempFinger.setImageResource(R.drawable.fb);
					
					//instruction if the finger was dragged then don't perform any action
					if(Math.abs(oldValue - (event.getX() + event.getY())) > 50){
						return false;
					}
					try{
						//check if the facebook app is installed on the device or not
						getPackageManager().getPackageInfo("com.facebook.katana", 0);
						//if facebook app is installed then take the user to the page through the facebook app
						startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("fb://page/1234567890123456")));
					}catch (Exception e) {
						//if the facebook app was not present then take the user to the page through the browser
						startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/pages/x/1234567890123456")));
					}
					break;
				case MotionEvent.ACTION_MOVE:
					if(Math.abs(oldValue - (event.getX() + event.getY())) > 50){
						index = 99;
						findViewById(R.id.relativeLayout1).setVisibility(View.VISIBLE);
						tempFinger.setImageResource(R.drawable.fb);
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
		overridePendingTransition(R.anim.abc_fade_in, R.anim.abc_fade_out);
		//pause the music unless another screen is going to continue it
		if(!Music.getValueForContinuingMusic()){
			Music.pause();
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Clears the flag so a later pause here stops the music, unless a new screen sets it
		// again.
		Music.setValueForContinuingMusic(false);
		Music.start(About.this, 0);
		
		//show fingers with animation
		FingerAnimator.showFingers(About.this, 3);
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				findViewById(R.id.relativeLayout1).setVisibility(View.VISIBLE);
			}
		}, 400);
		
		// Re-arms back handling each time the screen returns, since onBackPressed clears it.
		backPressedOnce = true;
	}
	
	/**
	 * The first press plays the 400 ms hide animation and then finishes. Further presses are
	 * ignored until onResume, which stops a double finish.
	 */
	public void onBackPressed() {
		if(backPressedOnce){
			backPressedOnce = false;
			findViewById(R.id.relativeLayout1).setVisibility(View.INVISIBLE);
			FingerAnimator.hideFingers(About.this, 3);
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					callSuperOnBackPressed();			
				}
			}, 400);
		}
	}
	
	/**
	 * Calls the superclass back handling from inside the Runnable, where super would otherwise
	 * refer to the anonymous class.
	 */
	public void callSuperOnBackPressed(){
		super.onBackPressed();
	}
}
