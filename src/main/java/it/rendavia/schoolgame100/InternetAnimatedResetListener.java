/*
 * Starts a new automatic match from PlayInternet on tap, after running the button animation and,
 * if sound is enabled, the click sound.
 */
package it.rendavia.schoolgame100;

import android.view.View;

class InternetAnimatedResetListener implements View.OnClickListener
{
    final PlayInternet internet;
    
    InternetAnimatedResetListener(PlayInternet internet)
    {
        this.internet = internet;
    }

    // Avvia il gioco random quando premi
    @Override
    public void onClick(View v)
    {
        v.startAnimation(internet.newQuestionAnimation);
        
        try
        {
            if(AppUtils.soundEnabled == 1)
                internet.clickSound.start();
        }
        catch(Exception exception){}
        
        // Sound errors are swallowed above, so a failure to play the sound does not block the
        // match request.
        internet.startAutoMatch();
    }
}
