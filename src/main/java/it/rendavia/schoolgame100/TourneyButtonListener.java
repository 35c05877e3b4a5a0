/*
 * Start's tourney button: plays the click when sound is on, sets AppUtils.gameMode to "tourney",
 * opens Tourney and finishes Start so Back does not return to it.
 */
package it.rendavia.schoolgame100;

import android.content.Intent;
import android.view.View;

class TourneyButtonListener implements View.OnClickListener {
	final Start activity;

	TourneyButtonListener(final Start activity) {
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
		AppUtils.gameMode = "tourney";
    	final Intent playAct = new Intent(activity, Tourney.class);
    	activity.startActivity(playAct);
    	activity.finish();
	}
}
