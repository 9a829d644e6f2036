/*
 * Shows a title-less item selection dialog: its container is set to the display's full width and
 * half its height, and five image views to a third of the width each, all read once in onCreate.
 */
package com.example.fingerfight;

import belrador.fingerwars.R;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

public class ItemsSelectorDialog extends Dialog{
	
	public Activity act;
	
	/**
	 * Passing the activity to super makes it the dialog's context; the same reference is kept for
	 * the display and transition calls.
	 */
	public ItemsSelectorDialog(Activity act){
		super(act);
		this.act = act;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// The feature has to precede setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_items_selector);
		act.overridePendingTransition(R.anim.abc_fade_in, R.anim.abc_fade_out);
		
		// Heights are halved with integer division, so an 801-pixel display height yields 400.
		findViewById(R.id.relativeLayout1).getLayoutParams().width = ((WindowManager) act.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth();
		findViewById(R.id.relativeLayout1).getLayoutParams().height = ((WindowManager) act.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getHeight()/2;
		
		// Each image gets the same absolute pixel value, e.g. 1080/3 = 360, taken from the display
		// rather than from the container's width.
		findViewById(R.id.imageView1).getLayoutParams().width = ((WindowManager) act.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth()/3;
		findViewById(R.id.imageView2).getLayoutParams().width = ((WindowManager) act.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth()/3;
		findViewById(R.id.imageView3).getLayoutParams().width = ((WindowManager) act.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth()/3;
		findViewById(R.id.imageView4).getLayoutParams().width = ((WindowManager) act.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth()/3;
		findViewById(R.id.imageView5).getLayoutParams().width = ((WindowManager) act.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth()/3;
	}
	
}
