/*
 * Handles a button in the PlayInternet info dialog: plays the click sound if sound is enabled,
 * dismisses the dialog, and for action 2 also joins the stored invitation.
 */
package it.rendavia.schoolgame100;

import android.view.View;

class DialogActionListener implements View.OnClickListener
{
    final PlayInternet internet;
    private final int action;
    
    DialogActionListener(PlayInternet internet, int action)
    {
        this.internet = internet;
        this.action = action;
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
        // Only action 2 joins the invitation, and inviteId is cleared afterwards. Any other action
        // just closes the dialog.
        if(action == 2)
        {
            internet.joinInvitation(internet.inviteId);
            internet.inviteId = null;
        }
    }
}
