/*
 * Tourney button handler: plays Tourney's click sound when its musicFlag is 1, stores
 * "sfidetime90" in AppUtils.gameMode, opens Play and finishes Tourney so Back does not return to
 * it.
 */
package it.rendavia.schoolgame100;

import android.content.Intent;
import android.view.View;

class ChallengeTime90Listener implements View.OnClickListener {
	final Tourney activity;

	ChallengeTime90Listener(final Tourney activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View view) {
		//start click sound if the sound is enabled
		try {
			if (activity.musicFlag == 1) {
				activity.clickSound.start();
			}
		} catch(Exception e) {
		}
		AppUtils.gameMode = "sfidetime90";
		final Intent playAct = new Intent(activity, Play.class);
		activity.startActivity(playAct);
		activity.finish();
	}
}
