package it.rendavia.schoolgame100;

import android.view.View;

import com.google.android.gms.games.Games;

class AchievementsListener implements View.OnClickListener
{
	final Result result;
	
	AchievementsListener(Result result)
	{
		this.result = result;
	}
	
	@Override
	public void onClick(View v) 
	{
		// Does nothing when signed out. The request code is shared with the leaderboards
		// screen.
		if(result.isSignedIn() == true)
	    {
			result.startActivityForResult(Games.Achievements.getAchievementsIntent(result.getApiClient()), result.requestCode);
	    }
	}
}
