/*
 * Opens the Play Games invitation inbox from PlayInternet: animates the button, plays the click
 * sound if enabled, shows the waiting layout and launches the inbox for a result under
 * RC_INVITATION_INBOX.
 */
package it.rendavia.schoolgame100;

import android.content.Intent;
import android.view.View;

import com.google.android.gms.games.Games;

class InvitationInboxListener implements View.OnClickListener
{
    final PlayInternet internet;
    
    InvitationInboxListener(PlayInternet internet)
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
        
        // The inbox intent is built from the Games API client held by PlayInternet.
        Intent intent = Games.Invitations.getInvitationInboxIntent(internet.getApiClient());
        // The waiting layout is shown first. The request code tells this result apart from the
        // invite picker's.
        internet.showWaitingLayout(true);
        internet.startActivityForResult(intent, PlayInternet.RC_INVITATION_INBOX);
    }
}
