/*
 * Reacts to the PlayInternet interstitial ad. When the ad is closed during a running game, the
 * countdown task is cancelled, the Start screen is opened and PlayInternet is finished.
 */
package it.rendavia.schoolgame100;

import android.content.Intent;

import com.google.android.gms.ads.AdListener;

class InternetAdCloseListener extends AdListener
{
    final PlayInternet internet;
    
    InternetAdCloseListener(PlayInternet internet)
    {
        this.internet = internet;
    }
    
    @Override
    public void onAdLoaded() 
    {}
    
    @Override
    public void onAdClosed() 
    {
        // If no game is running, closing the ad leaves the activity where it is.
        if(internet.gameRunning) 
        {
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
}
