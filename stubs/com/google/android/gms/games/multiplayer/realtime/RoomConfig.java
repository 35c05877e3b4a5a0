/*
 * Stand-in for the Play Games room configuration
 * (com.google.android.gms.games.multiplayer.realtime), which can't be had here.
 */
package com.google.android.gms.games.multiplayer.realtime;

import android.os.Bundle;

import com.google.android.gms.games.multiplayer.Multiplayer;

import java.util.ArrayList;
import java.util.List;

public final class RoomConfig {
    public final RoomUpdateListener roomListener;
    public final RoomStatusUpdateListener statusListener;
    public final RealTimeMessageReceivedListener messageListener;
    public final List<String> invitees;
    public final Bundle autoMatchCriteria;
    public final String invitationId;

    private RoomConfig(Builder builder) {
        roomListener = builder.roomListener;
        statusListener = builder.statusListener;
        messageListener = builder.messageListener;
        invitees = builder.invitees;
        autoMatchCriteria = builder.autoMatchCriteria;
        invitationId = builder.invitationId;
    }

    public static Builder builder(RoomUpdateListener listener) {
        return new Builder(listener);
    }

    /**
     * The exclusive bit mask is ignored in this stub, unlike Play Games, which also stores it in
     * the criteria bundle so that players whose role bits overlap are not matched together.
     */
    public static Bundle createAutoMatchCriteria(int minPlayers, int maxPlayers, long exclusiveBitMask) {
        Bundle criteria = new Bundle();
        criteria.putInt(Multiplayer.EXTRA_MIN_AUTOMATCH_PLAYERS, minPlayers);
        criteria.putInt(Multiplayer.EXTRA_MAX_AUTOMATCH_PLAYERS, maxPlayers);
        return criteria;
    }

    public static final class Builder {
        private final RoomUpdateListener roomListener;
        private RoomStatusUpdateListener statusListener;
        private RealTimeMessageReceivedListener messageListener;
        private final List<String> invitees = new ArrayList<>();
        private Bundle autoMatchCriteria;
        private String invitationId;

        private Builder(RoomUpdateListener roomListener) {
            this.roomListener = roomListener;
        }

        public Builder setRoomStatusUpdateListener(RoomStatusUpdateListener listener) {
            statusListener = listener;
            return this;
        }

        public Builder setMessageReceivedListener(RealTimeMessageReceivedListener listener) {
            messageListener = listener;
            return this;
        }

        public Builder addPlayersToInvite(ArrayList<String> playerIds) {
            invitees.addAll(playerIds);
            return this;
        }

        public Builder setAutoMatchCriteria(Bundle criteria) {
            autoMatchCriteria = criteria;
            return this;
        }

        public Builder setInvitationIdToAccept(String invitationId) {
            this.invitationId = invitationId;
            return this;
        }

        public RoomConfig build() {
            return new RoomConfig(this);
        }
    }
}
