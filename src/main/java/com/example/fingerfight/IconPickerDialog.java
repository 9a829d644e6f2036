package com.example.fingerfight;

import belrador.fingerwars.R;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

/**
 * This dialog is laid out like PlayersSelectorDialog: it takes the full display width and half its
 * height, and each of its ten icons takes a fifth of the width, five to a row.
 */
public class IconPickerDialog extends Dialog
{
	public Activity act;

	public IconPickerDialog(Activity activity)
	{
		super(activity);
		this.act = activity;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_icon_picker);
		act.overridePendingTransition(R.anim.abc_fade_in, R.anim.abc_fade_out);
		// Display width in pixels; the layout width and the icon widths are taken from it.
		int width = ((WindowManager) act.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth();
		findViewById(R.id.relativeLayout1).getLayoutParams().width = width;
		// Half the display height in pixels.
		findViewById(R.id.relativeLayout1).getLayoutParams().height = ((WindowManager) act.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getHeight() / 2;

		int[] icons = {R.id.imageView1, R.id.imageView2, R.id.imageView3, R.id.imageView4, R.id.imageView5,
				R.id.imageView6, R.id.imageView7, R.id.imageView8, R.id.imageView9, R.id.imageView10};
		for (int i = 0; i < icons.length; i++)
		{
			// For example, a 1080 px display gives 216 px per icon.
			findViewById(icons[i]).getLayoutParams().width = width / 5;
		}
	}
}
