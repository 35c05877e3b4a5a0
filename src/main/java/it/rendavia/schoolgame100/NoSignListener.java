/*
 * Dialog button on Start: plays the click when sound is on, sets the "noSign" preference to true
 * through the given editor, clears signInPrompted so the prompt can reappear, and closes the
 * dialog.
 */
package it.rendavia.schoolgame100;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.view.View;

class NoSignListener implements View.OnClickListener {
	private final SharedPreferences.Editor editor;
	private final Dialog dialog;
	final Start activity;

	NoSignListener(final Start activity, final SharedPreferences.Editor editor, final Dialog dialog) {
		this.activity = activity;
		this.editor = editor;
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
		editor.putBoolean("noSign", true);
		editor.commit();
		activity.signInPrompted = false;
		dialog.dismiss();
     }

}
