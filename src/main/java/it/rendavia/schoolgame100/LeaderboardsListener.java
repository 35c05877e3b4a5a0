/*
 * Opens all Play Games leaderboards from Result on tap, after the button animation and the click
 * sound. When the player is not signed in, only the animation and sound happen.
 */
package it.rendavia.schoolgame100;

import android.view.View;

import com.google.android.gms.games.Games;

class LeaderboardsListener implements View.OnClickListener
{
	final Result result;
	
	LeaderboardsListener(Result result)
	{
		this.result = result;
	}
	
	@Override
	public void onClick(View v) 
	{
		v.startAnimation(result.newQuestionAnimation);
		
		try
		{
			if(AppUtils.soundEnabled == 1)
				result.clickSound.start();
		}
		catch(Exception error){}
		
		if(result.isSignedIn() == true)
		{
			result.startActivityForResult(Games.Leaderboards.getAllLeaderboardsIntent(result.getApiClient()), result.requestCode);
		}
	}
}
