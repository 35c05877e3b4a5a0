/*
 * Lets the player pick an opponent for a real-time match: animates the button, plays the click
 * sound if enabled, unlocks the invite-a-friend achievement, shows the waiting layout and launches
 * the player picker for a result under RC_SELECT_PLAYERS.
 */
package it.rendavia.schoolgame100;

import android.content.Intent;
import android.view.View;

import com.google.android.gms.games.Games;

class InviteFriendsListener implements View.OnClickListener
{
    final PlayInternet internet;
    
    InviteFriendsListener(PlayInternet internet)
    {
        this.internet = internet;
    }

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
        
        Games.Achievements.unlock(internet.getApiClient(),internet.getString(R.string.achievement_invita_un_amico));
        // The two 1 arguments are the minimum and maximum number of opponents, so exactly one must
        // be chosen.
        Intent intent = Games.RealTimeMultiplayer.getSelectOpponentsIntent(internet.getApiClient(), 1, 1);
        // The waiting layout is shown before launching.
        internet.showWaitingLayout(true);
        internet.startActivityForResult(intent, PlayInternet.RC_SELECT_PLAYERS);
    }
}
