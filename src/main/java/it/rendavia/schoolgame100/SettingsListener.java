/*
 * Start's settings button: plays the click when sound is on, then opens Settings and finishes
 * Start so Back does not return to it.
 */
package it.rendavia.schoolgame100;

import android.content.Intent;
import android.view.View;

class SettingsListener implements View.OnClickListener {
	final Start activity;

	SettingsListener(final Start activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View view) {
		//start click sound if the sound is enabled
		try {
			if (AppUtils.soundEnabled == 1) { 
				activity.clickPlayer.start();
			}
		} catch(Exception e) {
		}
		final Intent settingAct = new Intent(activity, Settings.class);
		activity.startActivity(settingAct);
		activity.finish();
	}
}
