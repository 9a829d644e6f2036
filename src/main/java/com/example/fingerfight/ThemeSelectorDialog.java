/*
 * Dialog that sizes its theme choice layout to the screen, giving the container the full width and
 * half the height, and each of five images one third of the width.
 */
package com.example.fingerfight;

import belrador.fingerwars.R;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

public class ThemeSelectorDialog extends Dialog {

	/**
	 * Host activity, used for the window service and the transition animation.
	 */
	public Activity act;

	public ThemeSelectorDialog (Activity a){
		super(a);
		act=a;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_theme_selector);
		act.overridePendingTransition(R.anim.abc_fade_in, R.anim.abc_fade_out);

		findViewById(R.id.relativeLayout1).getLayoutParams().width=((WindowManager) act.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth();
		// On a 1920 px tall display the container gets 960 px, and integer division drops any odd
		// pixel.
		findViewById(R.id.relativeLayout1).getLayoutParams().height=((WindowManager) act.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getHeight()/2;
		
		// Each image gets a third of the display width, so on a 1080 px wide screen each one is
		// 360 px.
		findViewById(R.id.imageView1).getLayoutParams().width=((WindowManager) act.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth()/3;
		findViewById(R.id.imageView2).getLayoutParams().width=((WindowManager) act.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth()/3;
		findViewById(R.id.imageView3).getLayoutParams().width=((WindowManager) act.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth()/3;
		findViewById(R.id.imageView4).getLayoutParams().width=((WindowManager) act.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth()/3;
		findViewById(R.id.imageView5).getLayoutParams().width=((WindowManager) act.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth()/3;
		
	}
}
