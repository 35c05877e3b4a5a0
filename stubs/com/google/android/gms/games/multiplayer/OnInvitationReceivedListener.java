/*
 * Stand-in for the Play Games invitation listener (com.google.android.gms.games.multiplayer),
 * which can't be had here.
 */
package com.google.android.gms.games.multiplayer;

public interface OnInvitationReceivedListener {
    void onInvitationReceived(Invitation invitation);

    void onInvitationRemoved(String invitationId);
}
