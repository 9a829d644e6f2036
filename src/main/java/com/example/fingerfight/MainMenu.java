/*
 * Main menu screen. On creation it makes the app's media folders on external storage, loads saved
 * configuration, prepares interstitials from the Chartboost, AdMob and StartApp loaders plus a
 * banner, and shows a help dialog on first run. Three finger images act as buttons. While one is
 * pressed, its touch listener plays a short frame animation in an English locale, or shows a toast
 * in any other locale. A release near the press point hides the fingers and opens PlusFeatures,
 * GameConfiguration or About 400 ms later. Lifecycle methods forward to Chartboost, pause or
 * restart music, and re-show the fingers on resume.
 */
package com.example.fingerfight;

import belrador.fingerwars.R;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.chartboost.sdk.Chartboost;
import com.example.fingerfight.classes.AdmobInterstitalAdLoader;
import com.example.fingerfight.classes.ChartboostAdLoader;
import com.example.fingerfight.classes.ConfigurationArray;
import com.example.fingerfight.classes.FingerAnimator;
import com.example.fingerfight.classes.FirstRunChecker;
import com.example.fingerfight.classes.HelpDialogShower;
import com.example.fingerfight.classes.Music;
import com.example.fingerfight.classes.StartAppAdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.File;
import java.util.Locale;

@SuppressLint("ClickableViewAccessibility")
public class MainMenu extends Activity
{
	/**
	 * oldValue holds x+y of the last ACTION_DOWN and index is the next animation frame; both are
	 * shared by all three listeners, and writing 99 to index makes any pending frame runnable stop
	 * because each runnable compares index with its frame count.
	 */
	int oldValue, index;
	/**
	 * Pressed view for the first finger only; its frame runnable reads this field when it fires,
	 * while the other two listeners keep a local final copy instead.
	 */
	ImageView tempFinger;
	/**
	 * Frame lists: plusFeatures and playSet hold five images, aboutSet six, and element 0 is the
	 * same base image that is restored on release or drift.
	 */
	int plusFeatures[], playSet[], aboutSet[];
	/**
	 * Armed in onResume, so the first back press after each resume shows an ad instead of leaving.
	 */
	boolean backPressedOnce;
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		ChartboostAdLoader.initiateInterstitialAd(this);

		setContentView(R.layout.activity_main_menu);
		// Loading the animation for activity launching
		overridePendingTransition(R.anim.abc_fade_in, R.anim.abc_fade_out);

		// LINUX PATH TO FOLDER
		String path_to_folder = Environment.getExternalStorageDirectory() + File.separator + "Sample Studio" + File.separator + getString(R.string.app_name) + File.separator;
		File images = new File(path_to_folder + getString(R.string.images));
		File music = new File(path_to_folder + getString(R.string.music));
		File sound = new File(path_to_folder + getString(R.string.sound));
		File background = new File(path_to_folder + getString(R.string.background));
		
		// mkdirs also creates missing parents and returns false when the folder already exists;
		// the result is ignored, so later launches just keep the existing folders.
		images.mkdirs();
		music.mkdirs();
		sound.mkdirs();
		background.mkdirs();

		ConfigurationArray.retrieveConfiguration(this);

		AdmobInterstitalAdLoader.initiateInterstitialAd(this.getApplicationContext());

		ChartboostAdLoader.requestNewInterstitial();

		StartAppAdLoader.initiateInterstitialAd(getApplicationContext(), this);

		// Create an ad.
		AdView mAdView = findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);
		
		// The help text for this screen appears only when FirstRunChecker reports a first run.
		if (FirstRunChecker.isFirstRun(this))
		{
			HelpDialogShower.showDialog(MainMenu.this, getString(R.string.help_main_menu));
		}
		
		FingerAnimator.showFingers(this, 3);

		plusFeatures = new int[] { R.drawable.more, R.drawable.more1, R.drawable.more2, R.drawable.more3, R.drawable.more4 };
		findViewById(R.id.finger1).setOnTouchListener(new View.OnTouchListener()
		{
			public boolean onTouch(View v, MotionEvent event)
			{
				final Handler handler = new Handler();
				tempFinger = (ImageView) v;
				switch (event.getAction())
				{
					case MotionEvent.ACTION_DOWN:
					{
						// Only the sum of the coordinates is kept: a press at (100, 200) stores
						// 300, and a release at (130, 210) gives |300 - 340| = 40, which is within
						// 50 and counts as a tap.
						oldValue = (int) (event.getX() + event.getY());
						if (Locale.getDefault().getLanguage().equals("en"))
						{
							index = 0;
							// Each run shows one frame and reposts itself 50 ms later, so frames 0
							// to 4 appear at 50 to 250 ms and the run at 300 ms finds index 5 and
							// stops reposting.
							handler.postDelayed(new Runnable()
							{
								public void run()
								{
									// Also false once ACTION_UP or a drift has set index to 99,
									// which ends the animation at its next tick.
									if (index < 5)
									{
										tempFinger.setImageResource(plusFeatures[index++]);
										handler.postDelayed(this, 50);
									}
									else
									{
										handler.removeCallbacks(null);
									}
								}
							}, 50);
						}
						else
						{
							Toast.makeText(MainMenu.this, getString(R.string.plusfeatures), Toast.LENGTH_SHORT).show();
						}
						break;
					}
					case MotionEvent.ACTION_UP:
					{
						// Setting 99 cancels the animation before the base image is put back, so a
						// pending frame cannot overwrite it.
						index = 99;
						tempFinger.setImageResource(R.drawable.more);
						// Released near the touch-down point counts as a tap
						if (Math.abs(oldValue - (event.getX() + event.getY())) <= 50)
						{
							// The fingers are hidden first and the next screen starts 400 ms
							// later; onResume shows them again on return.
							FingerAnimator.hideFingers(MainMenu.this, 3);
							new Handler().postDelayed(new Runnable()
							{
								public void run()
								{
									startActivity(new Intent(MainMenu.this, PlusFeatures.class));
								}
							}, 400);
						}

						break;
					}
					case MotionEvent.ACTION_MOVE:
					{
						// Drifting more than 50 from the press sum cancels the animation, but
						// ACTION_UP still measures from the press point, so sliding back within 50
						// before release still opens the screen.
						if (Math.abs(oldValue - (event.getX() + event.getY())) <= 50)
						{
							// do nothing
						}
						else
						{
							index = 99;
							tempFinger.setImageResource(R.drawable.more);
						}
						break;
					}
				}
				return false;
			}
		});

		playSet = new int[] { R.drawable.play, R.drawable.play1, R.drawable.play2, R.drawable.play3, R.drawable.play4 };
		findViewById(R.id.finger2).setOnTouchListener(new View.OnTouchListener()
		{
			public boolean onTouch(View v, MotionEvent event)
			{
				final Handler handler = new Handler();
				// A final local copy lets the runnable capture this view without touching the
				// shared tempFinger field.
				final ImageView tempFinger = (ImageView) v;
				switch (event.getAction())
				{
					case MotionEvent.ACTION_DOWN:
					{
						oldValue = (int) (event.getX() + event.getY());
						if (Locale.getDefault().getLanguage().equals("en"))
						{
							index = 0;
							handler.postDelayed(new Runnable()
							{
								public void run()
								{
									if (index < 5)
									{
										tempFinger.setImageResource(playSet[index++]);
										handler.postDelayed(this, 50);
									}
									else
									{
										handler.removeCallbacks(null);
									}
								}
							}, 50);
						}
						else
						{
							Toast.makeText(MainMenu.this, getString(R.string.play), Toast.LENGTH_SHORT).show();
						}
						break;
					}
					case MotionEvent.ACTION_UP:
					{
						index = 99;
						tempFinger.setImageResource(R.drawable.play);
						if (Math.abs(oldValue - (event.getX() + event.getY())) <= 50)
						{
							FingerAnimator.hideFingers(MainMenu.this, 3);
							new Handler().postDelayed(new Runnable()
							{
								public void run()
								{
									startActivity(new Intent(MainMenu.this, GameConfiguration.class));
								}
							}, 400);
						}

						break;
					}
					case MotionEvent.ACTION_MOVE:
					{
						if (Math.abs(oldValue - (event.getX() + event.getY())) <= 50)
						{
							// do nothing
						}
						else
						{
							index = 99;
							tempFinger.setImageResource(R.drawable.play);
						}
						break;
					}
				}
				return false;
			}
		});

		aboutSet = new int[] { R.drawable.about, R.drawable.about1, R.drawable.about2, R.drawable.about3, R.drawable.about4, R.drawable.about5 };
		findViewById(R.id.finger3).setOnTouchListener(new View.OnTouchListener()
		{
			public boolean onTouch(View v, MotionEvent event)
			{
				final Handler handler = new Handler();
				final ImageView tempFinger = (ImageView) v;
				switch (event.getAction())
				{
					case MotionEvent.ACTION_DOWN:
					{
						oldValue = (int) (event.getX() + event.getY());
						if (Locale.getDefault().getLanguage().equals("en"))
						{
							index = 0;
							handler.postDelayed(new Runnable()
							{
								public void run()
								{
									// aboutSet has six frames, so this loop runs one tick longer
									// than the other two, up to 300 ms.
									if (index < 6)
									{
										tempFinger.setImageResource(aboutSet[index++]);
										handler.postDelayed(this, 50);
									}
									else
									{
										handler.removeCallbacks(null);
									}
								}
							}, 50);
						}
						else
						{
							Toast.makeText(MainMenu.this, getString(R.string.about), Toast.LENGTH_SHORT).show();
						}

						break;
					}
					case MotionEvent.ACTION_UP:
					{
						index = 99;
						tempFinger.setImageResource(R.drawable.about);
						if (Math.abs(oldValue - (event.getX() + event.getY())) <= 50)
						{
							FingerAnimator.hideFingers(MainMenu.this, 3);
							new Handler().postDelayed(new Runnable()
							{
								public void run()
								{
									startActivity(new Intent(MainMenu.this, About.class));
								}
							}, 400);
						}

						break;
					}
					case MotionEvent.ACTION_MOVE:
					{
						if (Math.abs(oldValue - (event.getX() + event.getY())) <= 50)
						{
							// do nothing
						}
						else
						{
							index = 99;
							tempFinger.setImageResource(R.drawable.about);
						}
						break;
					}
				}
				return false;
			}
		});
	}

	@Override
	public void onBackPressed()
	{
		// The first press clears the flag and shows a Chartboost ad; a second press before the
		// next onResume takes the default back action.
		if (backPressedOnce)
		{
			backPressedOnce = false;
			ChartboostAdLoader.showAd();
		}
		else
		{
			super.onBackPressed();
		}

	}

	@Override
	protected void onPause()
	{
		super.onPause();
		overridePendingTransition(R.anim.abc_fade_in, R.anim.abc_fade_out);
		Chartboost.onPause(this);
		// Music keeps playing only if the continue flag was set after onResume cleared it, for
		// example by a screen being opened that shares the music.
		if (!Music.getValueForContinuingMusic())
		{
			Music.pause();
		}
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		Chartboost.onResume(this);
		Music.setValueForContinuingMusic(false);
		Music.start(this, 0);
		
		// Restores the fingers hidden by a tap before navigating away.
		FingerAnimator.showFingers(this, 3);
		
		// Re-arms the ad-on-back behaviour every time this screen returns to the front.
		backPressedOnce = true;

		// Create an ad.
		AdView mAdView = findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);
	}

	@Override
	public void onStart()
	{
		super.onStart();
		Chartboost.onStart(this);
	}

	@Override
	public void onStop()
	{
		super.onStop();
		Chartboost.onStop(this);
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
		Chartboost.onDestroy(this);
	}

}
