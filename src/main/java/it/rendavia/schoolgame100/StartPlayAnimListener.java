/*
 * Start's animated play button: runs Start's newQuestionAnimation on the tapped view and plays the
 * click when sound is on. It then sets mode "normal", opens Play and finishes Start.
 */
package it.rendavia.schoolgame100;

import android.content.Intent;
import android.view.View;

class StartPlayAnimListener implements View.OnClickListener {
	final Start activity;

	StartPlayAnimListener(final Start activity) {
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
		AppUtils.gameMode = "normal";
		final Intent playAct = new Intent(activity, Play.class);
		activity.startActivity(playAct);
		activity.finish();
	}
}
