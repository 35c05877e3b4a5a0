/*
 * Handles a button in a dialog on Start: plays the click when sound is on, clears signInPrompted
 * and closes the dialog. Unless the type is 1, it then offers a chooser for a plain-text mail to
 * AppUtils.supportEmail.
 */
package it.rendavia.schoolgame100;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

class EmailListener implements View.OnClickListener {
     private final int type;
     private final Dialog dialog;
     final Start activity;

	EmailListener(final Start activity, final Dialog dialog, final int type) {
		this.activity = activity;
		this.dialog = dialog;
		this.type = type;
	}
     
     @Override
     public void onClick(View view) {
		try {
			if (AppUtils.soundEnabled == 1) { 
				activity.clickPlayer.start();
			}
		} catch (Exception e) {
		}

		activity.signInPrompted = false;
		dialog.dismiss();
		
		// Type 1 stops after closing the dialog.
		if (type != 1)
		{
			Intent i = new Intent(Intent.ACTION_SEND);
			i.setType("text/plain");
			// EXTRA_EMAIL takes an array of recipients, so the single address is wrapped.
			i.putExtra(Intent.EXTRA_EMAIL, new String[] {AppUtils.supportEmail});
			i.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.setting_objectEmail));
			i.putExtra(Intent.EXTRA_TEXT, "");
			try {
				activity.startActivity(Intent.createChooser(i, activity.getResources().getString(R.string.setting_sendEmail)));
			} catch(ActivityNotFoundException ex) {
				Toast.makeText(view.getContext(), R.string.setting_noEmail, Toast.LENGTH_SHORT).show();
			}
		}
     }
}
