/*
 * Returns from Play to the Start screen: plays the correct sound if enabled, cancels the round
 * timer task, then opens Start and finishes Play.
 */
package it.rendavia.schoolgame100;

import android.content.Intent;
import android.view.View;

class PlayBackListener implements View.OnClickListener
{
	final Play playActivity;
	
	PlayBackListener(Play play)
	{
		this.playActivity = play;
	}
	
	@Override
	public void onClick(View v) 
	{
		try
		{
			if(AppUtils.soundEnabled == 1)
				playActivity.correctSound.start();
		}
		catch(Exception error){}
		
		// Errors from cancelling are ignored so navigation still happens.
		try
		{
			playActivity.timerTask.cancel(true);
		}
		catch(Exception e){}
		
		Intent intent = new Intent(playActivity, Start.class);
	    playActivity.startActivity(intent);
	    playActivity.finish();
	}
}
