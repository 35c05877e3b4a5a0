/*
 * Start's help button: plays the click when sound is on, then takes a fresh editor from Start's
 * prefs and stores it on Start. It calls Start.window with the help title, message, close and
 * contact labels, an empty fifth label and code 10.
 */
package it.rendavia.schoolgame100;

import android.view.View;

class HelpListener implements View.OnClickListener {
	final Start activity;

	HelpListener(final Start activity) {
		this.activity = activity;
	}
	
	 @Override
	 public void onClick(final View view)
	 {
		//start click sound if the sound is enabled
		 try {
				if (AppUtils.soundEnabled == 1) { 
					activity.clickPlayer.start();
			}
			} catch(Exception e) {
			}
		 //start help dialog
		 activity.prefsEditor = activity.prefs.edit();
		 final String titolo = view.getContext().getResources().getString(R.string.start_help_title);
		 final String msg = view.getContext().getResources().getString(R.string.start_help_message);
		 final String closeLabel = view.getContext().getResources().getString(R.string.start_help_close);
		 final String contactLabel = view.getContext().getResources().getString(R.string.setting_contact);
		 activity.window(view.getContext(), activity.prefsEditor, titolo, msg, closeLabel, contactLabel, "", 10);
	}
}
