/*
 * Stand-in for a Play Games room participant (com.google.android.gms.games.multiplayer), which
 * can't be had here: one player's place in a room of the in-memory stand-in.
 */
package com.google.android.gms.games.multiplayer;

public final class Participant {
    public static final int STATUS_JOINED = 2;
    public static final int STATUS_LEFT = 4;

    private final String participantId;
    private final String displayName;
    public final String playerId;
    /**
     * Every participant starts as joined in this stub; Play Games lists invitees as invited until
     * they accept.
     */
    public int status = STATUS_JOINED;

    public Participant(String participantId, String displayName, String playerId) {
        this.participantId = participantId;
        this.displayName = displayName;
        this.playerId = playerId;
    }

    public String getParticipantId() {
        return participantId;
    }

    public String getDisplayName() {
        return displayName;
    }

    public int getStatus() {
        return status;
    }
}
