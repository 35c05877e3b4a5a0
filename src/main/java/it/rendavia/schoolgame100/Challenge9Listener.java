/*
 * Tourney button handler: plays Tourney's click sound when its musicFlag is 1, stores "sfida9" in
 * AppUtils.gameMode, opens Play and finishes Tourney so Back does not return to it.
 */
package it.rendavia.schoolgame100;

import android.content.Intent;
import android.view.View;

class Challenge9Listener implements View.OnClickListener {
	final Tourney activity;

	Challenge9Listener(final Tourney activity) {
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
		AppUtils.gameMode = "sfida9";
		final Intent playAct = new Intent(activity, Play.class);
		activity.startActivity(playAct);
		activity.finish();
	}
}
