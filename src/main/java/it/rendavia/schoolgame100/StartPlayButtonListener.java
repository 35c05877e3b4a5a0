/*
 * Start's plain play button: plays the click when sound is on, sets AppUtils.gameMode to "normal",
 * opens Play and finishes Start so Back does not return to it.
 */
package it.rendavia.schoolgame100;

import android.content.Intent;
import android.view.View;

class StartPlayButtonListener implements View.OnClickListener {
	final Start activity;

	StartPlayButtonListener(final Start activity) {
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
		AppUtils.gameMode = "normal";
    	final Intent playAct = new Intent(activity, Play.class);
    	activity.startActivity(playAct);
    	activity.finish();
	}
}
