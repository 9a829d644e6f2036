/*
 * Title-less dialog that shows the mode-selector layout and sizes it in onCreate from the
 * activity's default display. The root layout takes the full width and half the height, and each
 * of the four images takes a third of the width; on a 1080×1920 display that gives 1080×960 with
 * 360 px images.
 */
package com.example.fingerfight;

import belrador.fingerwars.R;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

public class ModeSelectorDialog extends Dialog
{
	/**
	 * Owning activity, used for the transition override and to reach the window service for the
	 * display size.
	 */
	public Activity act;

	public ModeSelectorDialog(Activity activity)
	{
		super(activity);
		this.act = activity;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_mode_selector);
		// Applies the fade pair to the owning activity's pending transition, not to the dialog
		// window.
		act.overridePendingTransition(R.anim.abc_fade_in, R.anim.abc_fade_out);
		findViewById(R.id.relativeLayout1).getLayoutParams().width = ((WindowManager) act.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth();
		findViewById(R.id.relativeLayout1).getLayoutParams().height = ((WindowManager) act.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getHeight() / 2;

		findViewById(R.id.imageView1).getLayoutParams().width = ((WindowManager) act.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth() / 3;
		findViewById(R.id.imageView2).getLayoutParams().width = ((WindowManager) act.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth() / 3;
		findViewById(R.id.imageView3).getLayoutParams().width = ((WindowManager) act.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth() / 3;
		findViewById(R.id.imageView4).getLayoutParams().width = ((WindowManager) act.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth() / 3;
	}
}
