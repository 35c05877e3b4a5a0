/*
 * Start's animated tourney button: runs newQuestionAnimation on the tapped view and plays the
 * click when sound is on. It then sets mode "tourney", opens Tourney and finishes Start.
 */
package it.rendavia.schoolgame100;

import android.content.Intent;
import android.view.View;

class StartTourneyAnimListener implements View.OnClickListener {
	final Start activity;

	StartTourneyAnimListener(final Start activity) {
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
		AppUtils.gameMode = "tourney";
		final Intent tourneyAct = new Intent(activity, Tourney.class);
		activity.startActivity(tourneyAct);
		activity.finish();
	}
}
