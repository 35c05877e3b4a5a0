/*
 * Tourney's back button: plays the click when Tourney's musicFlag is 1, then opens a new Start
 * screen and finishes Tourney.
 */
package it.rendavia.schoolgame100;

import android.content.Intent;
import android.view.View;

class TourneyBackListener implements View.OnClickListener {
	final Tourney activity;

	TourneyBackListener(final Tourney activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View view) {
		//start click sound if the sound is enabled
		try {
			if (activity.musicFlag == 1) {
				activity.clickSound.start();
			}
		} catch (Exception e) {
		}
	 	final Intent startAct = new Intent(activity, Start.class);
		activity.startActivity(startAct);
		activity.finish();
	}
}
