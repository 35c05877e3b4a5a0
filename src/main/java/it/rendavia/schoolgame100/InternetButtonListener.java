/*
 * Start's online-play button: animates the tapped view and plays the click when sound is on. If
 * Start reports a signed-in user, it sets mode "normal" and replaces Start with PlayInternet;
 * otherwise it opens the sign-in dialog with code 1.
 */
package it.rendavia.schoolgame100;

import android.content.Intent;
import android.view.View;

class InternetButtonListener implements View.OnClickListener {
	final Start activity;

	InternetButtonListener(final Start activity) {
		this.activity = activity;
	}
	
    @Override
    public void onClick(View view) {
		//start tranlate animation
		 view.startAnimation(activity.newQuestionAnimation);
		//start click sound if the sound is enabled
		 try {
				if (AppUtils.soundEnabled == 1) { 
					activity.clickPlayer.start(); 
			}
			} catch(Exception e) {
			}
		 if (activity.isSignedIn()) {
	    	 AppUtils.gameMode = "normal";
	    	 final Intent playAct = new Intent(activity, PlayInternet.class);
	    	 activity.startActivity(playAct);
	    	 activity.finish();
		 } else {
			 // The flag stops repeated taps from stacking dialogs. AuthDialogListener,
			 // EmailListener and NoSignListener set it back to false when they close the dialog.
			 if (activity.signInPrompted == false) {
				 activity.signInPrompted = true;
				 activity.window(view.getContext(), activity.prefsEditor,
		                    activity.getString(R.string.start_auth_title), activity.getString(R.string.start_auth_message),
		                    activity.getString(R.string.start_auth_button),
		                    activity.getString(R.string.start_auth_no), activity.getString(R.string.start_auth_never), 1);
	    	 }	 
		 }
    }
}
