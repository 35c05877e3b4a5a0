/*
 * Returns from Settings to the Start screen, then finishes Settings. The click sound plays first
 * when Settings' own musicFlag is 1, not when the shared sound setting is on.
 */
package it.rendavia.schoolgame100;

import android.content.Intent;
import android.view.View;

class SettingsBackListener implements View.OnClickListener
{
	final Settings settings;
	
	SettingsBackListener(Settings settings)
	{
		this.settings = settings;
	}
	
	
	@Override
	public void onClick(View v) 
	{
		try
		{
			if(settings.musicFlag == 1)
				settings.clickSound.start();
		}
		catch(Exception error){}
		
		Intent intent = new Intent(settings, Start.class);
	    settings.startActivity(intent);
	    settings.finish();
	}
}
