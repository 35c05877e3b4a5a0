/*
 * Leaves PlayInternet for the Start screen on tap: plays the click sound if enabled, cancels the
 * countdown task, then opens Start and finishes PlayInternet.
 */
package it.rendavia.schoolgame100;

import android.content.Intent;
import android.view.View;

class InternetBackListener implements View.OnClickListener
{
	final PlayInternet internet;
	
	InternetBackListener(PlayInternet internet)
	{
		this.internet = internet;
	}
	
	@Override
	public void onClick(View v)
	{
		try
		{
			if(AppUtils.soundEnabled == 1)
				internet.clickSound.start();
		}
		catch(Exception error){}
		
		// Any exception from cancelling, such as a null task, is ignored so navigation still
		// happens.
		try
		{
			internet.countdownTask.cancel(true);
		}
		catch(Exception error){}
		
		Intent newActivity = new Intent(internet, Start.class);
        internet.startActivity(newActivity);
        internet.finish();
	}
}
