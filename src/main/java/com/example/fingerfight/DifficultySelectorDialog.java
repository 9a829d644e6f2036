/*
 * Shows a title-less difficulty dialog sized from the activity's display: the container gets the
 * full width and half the height, and five image views each get a third of the width.
 */
package com.example.fingerfight;

import belrador.fingerwars.R;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

public class DifficultySelectorDialog extends Dialog {

	/**
	 * The activity passed in; besides being the dialog's context, it is queried for the window
	 * manager and gets the transition call.
	 */
	public Activity act;
	
	public DifficultySelectorDialog(Activity act) {
		super(act);
		this.act = act;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// This must come before setContentView, which fixes the window features.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_difficulty_selector);
		// Called on the activity because Dialog offers no overridePendingTransition of its own.
		act.overridePendingTransition(R.anim.abc_fade_in, R.anim.abc_fade_out);
		
		// Layout params are changed before the dialog's first layout pass, so the new sizes take
		// effect without a requestLayout call.
		findViewById(R.id.relativeLayout1).getLayoutParams().width = ((WindowManager) act.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth();
		findViewById(R.id.relativeLayout1).getLayoutParams().height = ((WindowManager) act.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getHeight()/2;
		
		// On a 720-pixel-wide display each image is 240 pixels wide; the third is computed
		// separately for each view.
		findViewById(R.id.imageView1).getLayoutParams().width = ((WindowManager) act.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth()/3;
		findViewById(R.id.imageView2).getLayoutParams().width = ((WindowManager) act.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth()/3;
		findViewById(R.id.imageView3).getLayoutParams().width = ((WindowManager) act.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth()/3;
		findViewById(R.id.imageView4).getLayoutParams().width = ((WindowManager) act.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth()/3;
		findViewById(R.id.imageView5).getLayoutParams().width = ((WindowManager) act.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth()/3;
	}
	
}
