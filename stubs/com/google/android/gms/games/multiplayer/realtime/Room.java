/*
 * Stand-in for a Play Games real-time room (com.google.android.gms.games.multiplayer.realtime),
 * which can't be had here: a room of the in-memory stand-in, with its participants, the room
 * configuration each of them gave, and the places still open to auto-match or invitees.
 */
package com.google.android.gms.games.multiplayer.realtime;

import com.google.android.gms.games.multiplayer.Participant;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public final class Room {
    private final String roomId;
    private final ArrayList<Participant> participants = new ArrayList<>();
    public final Map<String, RoomConfig> configs = new HashMap<>();
    public int openPlaces;

    public Room(String roomId) {
        this.roomId = roomId;
    }

    public String getRoomId() {
        return roomId;
    }

    /** A snapshot of the list; the participants themselves are shared, so their status stays current. */
    public ArrayList<Participant> getParticipants() {
        return new ArrayList<>(participants);
    }

    public String getParticipantId(String playerId) {
        Participant participant = participantOf(playerId);
        return participant == null ? null : participant.getParticipantId();
    }

    public Participant participantOf(String playerId) {
        for (Participant participant : participants)
            if (participant.playerId.equals(playerId))
                return participant;
        return null;
    }

    public Participant add(String playerId, String displayName, RoomConfig config) {
        // Participant IDs here are always the player ID prefixed with "p_", whereas Play Games
        // assigns its own participant IDs, so one cannot be derived from the other.
        Participant participant = new Participant("p_" + playerId, displayName, playerId);
        participants.add(participant);
        configs.put(participant.getParticipantId(), config);
        return participant;
    }
}
