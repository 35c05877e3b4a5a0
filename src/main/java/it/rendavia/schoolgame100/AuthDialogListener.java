/*
 * Handles a button in the dialog Start opens: it plays the click when sound is on, then closes the
 * dialog. Code 10 only closes; any other code first calls Start's isAppConfigured and
 * beginUserInitiatedSignIn. Clearing signInPrompted lets the internet buttons show the dialog
 * again.
 */
package it.rendavia.schoolgame100;

import android.app.Dialog;
import android.view.View;

class AuthDialogListener implements View.OnClickListener {
	private final int requestCode;
	private final Dialog dialog;
	final Start activity;
	
	AuthDialogListener(final Start activity, final int requestCode, final Dialog dialog) {
		this.activity = activity;
		this.requestCode = requestCode;
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View view) {
		try {
    		if (AppUtils.soundEnabled == 1) { 
    			activity.clickPlayer.start(); 
    	}
		} catch(Exception e) {
		}
	    if (requestCode == 10) {
	    	activity.signInPrompted = false;
	    	dialog.dismiss();
	    }
	    else {
			activity.isAppConfigured();
			activity.beginUserInitiatedSignIn();
			activity.signInPrompted = false;
			dialog.dismiss();
		}
	}
}
