/*
 * Shows a one-off help dialog with a transparent window background and the given text.
 */
package com.example.fingerfight.classes;

import belrador.fingerwars.R;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.TextView;

import com.example.fingerfight.HelpDialog;

public class HelpDialogShower {

	/**
	 * Shows the help text in a HelpDialog, which a tap closes.
	 */
	public static void showDialog(Activity activity, String text){
		final HelpDialog helpDialog = new HelpDialog(activity);
		helpDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		helpDialog.show();
		((TextView)helpDialog.findViewById(R.id.textView1)).setText(text);
		// A tap anywhere on the root layout dismisses the dialog; helpDialog is final so the
		// listener can capture it.
		helpDialog.findViewById(R.id.relativeLayout1).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				helpDialog.dismiss();
			}
		});
	}
}
