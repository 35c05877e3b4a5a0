/*
 * Closes the PlayInternet info dialog on tap, playing the click sound first when sound is enabled.
 * A failure to play the sound is ignored, so the dialog still closes.
 */
package it.rendavia.schoolgame100;

import android.view.View;

class DialogCloseListener implements View.OnClickListener
{
    final PlayInternet internet;
    
    DialogCloseListener(PlayInternet internet)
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
        catch(Exception exception){}
        
        internet.infoDialog.dismiss();
    }
}
