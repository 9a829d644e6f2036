/*
 * Shows the help layout in a title-less dialog and sets its container's width from the display.
 */
package com.example.fingerfight;

import belrador.fingerwars.R;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

public class HelpDialog extends Dialog {

	public Activity act;
	
	public HelpDialog(Activity act) {
		super(act);
		this.act = act;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.help_dialog);
		act.overridePendingTransition(R.anim.abc_fade_in, R.anim.abc_fade_out);
		
		// The width comes from the display height, so a 1080x1920 portrait screen gives 1920
		// pixels and the same screen in landscape gives 1080.
		findViewById(R.id.relativeLayout1).getLayoutParams().width = ((WindowManager) act.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getHeight();
	}
}
