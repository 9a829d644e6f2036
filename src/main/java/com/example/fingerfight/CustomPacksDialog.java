/*
 * Shows a title-less dialog whose container spans the full screen width and half its height, with
 * three images each a third of the width, all sized once in onCreate from the display of the
 * activity passed in.
 */
package com.example.fingerfight;

import belrador.fingerwars.R;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

public class CustomPacksDialog extends Dialog {

	/**
	 * Host activity; it supplies the window manager and receives the fade transition call.
	 */
	public Activity act;
	
	public CustomPacksDialog(Activity act) {
		super(act);
		this.act = act;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// The feature must be requested before setContentView or the call throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_custom_packs);
		act.overridePendingTransition(R.anim.abc_fade_in, R.anim.abc_fade_out);
		
		// Display sizes are raw pixels read when the dialog is created; a 1080x1920 screen gives a
		// 1080 by 960 container.
		findViewById(R.id.relativeLayout1).getLayoutParams().width = ((WindowManager) act.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth();
		findViewById(R.id.relativeLayout1).getLayoutParams().height = ((WindowManager) act.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getHeight()/2;
		
		// Integer division drops the remainder, so a 1081-pixel width still gives 360 per image.
		findViewById(R.id.imageView1).getLayoutParams().width = ((WindowManager) act.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth()/3;
		findViewById(R.id.imageView2).getLayoutParams().width = ((WindowManager) act.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth()/3;
		findViewById(R.id.imageView3).getLayoutParams().width = ((WindowManager) act.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth()/3;
	}
}
