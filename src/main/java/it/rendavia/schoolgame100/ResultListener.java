/*
 * Start's results button: plays the click when sound is on, then opens Result with the int extra
 * "resultTotal" set to 8 and finishes Start.
 */
package it.rendavia.schoolgame100;

import android.content.Intent;
import android.view.View;

class ResultListener implements View.OnClickListener {
	final Start activity;

	ResultListener(final Start activity) {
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
		final Intent resultAct = new Intent(activity, Result.class);
		resultAct.putExtra("resultTotal",8);
		activity.startActivity(resultAct);
		activity.finish();
	}
}
