/*
 * Stand-in for a Play Games invitation (com.google.android.gms.games.multiplayer), which can't be
 * had here. It travels in Intents inside the process only, so it writes nothing to a Parcel.
 */
package com.google.android.gms.games.multiplayer;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.games.multiplayer.realtime.Room;

/**
 * Invitation is a class with public fields in this stub, whereas Play Games declares it as an
 * interface.
 */
public final class Invitation implements Parcelable {
    private final String invitationId;
    private final Participant inviter;
    public final Room room;
    public final String inviteeId;

    public Invitation(String invitationId, Participant inviter, Room room, String inviteeId) {
        this.invitationId = invitationId;
        this.inviter = inviter;
        this.room = room;
        this.inviteeId = inviteeId;
    }

    public String getInvitationId() {
        return invitationId;
    }

    public Participant getInviter() {
        return inviter;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
    }
}
