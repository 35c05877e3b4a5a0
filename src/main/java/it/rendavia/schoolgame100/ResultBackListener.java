/*
 * Returns from Result to the Start screen, playing the click sound first if sound is enabled, then
 * finishes Result.
 */
package it.rendavia.schoolgame100;

import android.content.Intent;
import android.view.View;

/* BACK */

class ResultBackListener implements View.OnClickListener
{
	final Result result;
	
	ResultBackListener(Result result)
	{
		this.result = result;
	}
	
	@Override
	public void onClick(View v)
	{
		try
		{
			if(AppUtils.soundEnabled == 1)
				result.clickSound.start();
		}
		catch(Exception error){}
		
		Intent intent = new Intent(result, Start.class);
	    result.startActivity(intent);
	    result.finish();
	}
}
