/*
 * Starts a tourney game: plays the click sound when musicFlag is 1, sets the shared game mode to
 * "sfidetime160", then opens Play and finishes Tourney.
 */
package it.rendavia.schoolgame100;

import android.content.Intent;
import android.view.View;

class TourneyStartListener implements View.OnClickListener
{
	final Tourney tourney;
	
	TourneyStartListener(Tourney tourney)
	{
		this.tourney = tourney;
	}
	
	@Override
	public void onClick(View v) 
	{
		try
		{
			if(tourney.musicFlag == 1)
				tourney.clickSound.start();
		}
		catch(Exception errore){}
		
		AppUtils.gameMode = "sfidetime160";
		Intent intent = new Intent(tourney, Play.class);
	    tourney.startActivity(intent);
	    tourney.finish();
	}
}
