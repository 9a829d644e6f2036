/*
 * Title-less dialog that shows the players-selector layout and sizes it in onCreate from the
 * activity's default display. The root layout is stretched to the full display width and half its
 * height. Each of nine images is then set to a third of the width, so on a 1080×1920 display the
 * root is 1080×960 and each image is 360 px wide, while heights come from the layout itself.
 */
package com.example.fingerfight;

import belrador.fingerwars.R;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

public class PlayersSelectorDialog extends Dialog
{
	/**
	 * Owning activity, kept for the transition override and for the window service that supplies
	 * the display size.
	 */
	public Activity act;

	public PlayersSelectorDialog(Activity activity)
	{
		super(activity);
		this.act = activity;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_players_selector);
		// Applies the fade pair to the owning activity's pending transition rather than to this
		// dialog.
		act.overridePendingTransition(R.anim.abc_fade_in, R.anim.abc_fade_out);
		findViewById(R.id.relativeLayout1).getLayoutParams().width = ((WindowManager) act.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth();
		findViewById(R.id.relativeLayout1).getLayoutParams().height = ((WindowManager) act.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getHeight() / 2;

		// Integer division rounds down, so a 1000 px wide display gives 333 px per image.
		findViewById(R.id.imageView1).getLayoutParams().width = ((WindowManager) act.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth() / 3;
		findViewById(R.id.imageView2).getLayoutParams().width = ((WindowManager) act.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth() / 3;
		findViewById(R.id.imageView3).getLayoutParams().width = ((WindowManager) act.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth() / 3;
		findViewById(R.id.imageView4).getLayoutParams().width = ((WindowManager) act.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth() / 3;
		findViewById(R.id.imageView5).getLayoutParams().width = ((WindowManager) act.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth() / 3;
		findViewById(R.id.imageView6).getLayoutParams().width = ((WindowManager) act.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth() / 3;
		findViewById(R.id.imageView7).getLayoutParams().width = ((WindowManager) act.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth() / 3;
		findViewById(R.id.imageView8).getLayoutParams().width = ((WindowManager) act.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth() / 3;
		findViewById(R.id.imageView9).getLayoutParams().width = ((WindowManager) act.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth() / 3;
	}
}
