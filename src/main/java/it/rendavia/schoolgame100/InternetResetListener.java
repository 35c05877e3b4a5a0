/*
 * Starts a new automatic match from PlayInternet on tap, playing the click sound first if sound is
 * enabled. No animation runs on the button.
 */
package it.rendavia.schoolgame100;

import android.view.View;

class InternetResetListener implements View.OnClickListener
{
    final PlayInternet internet;
    
    InternetResetListener(PlayInternet internet)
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
        
        internet.startAutoMatch();
    }
}
