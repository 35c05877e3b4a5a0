/*
 * Stand-in for Google Play Games services (com.google.android.gms.games), which can't be had here.
 * Not the real library: everything lives in memory for one process (its application; a new one
 * starts empty). Achievements unlocked and scores submitted are kept; the service's screens
 * (achievements, leaderboards, waiting room, opponent picker, invitation inbox) are plain Intents
 * that carry what the screen would list, and whose result the host gives back. Real-time rooms:
 * two auto-match requests share one room; a room with invitees hands an Invitation to each
 * invitee's registered listener; join accepts it; messages go to the addressed participant; leave
 * tells the others. Callbacks reach the listeners on the main thread after the call returns.
 */
package com.google.android.gms.games;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.multiplayer.Invitation;
import com.google.android.gms.games.multiplayer.Multiplayer;
import com.google.android.gms.games.multiplayer.OnInvitationReceivedListener;
import com.google.android.gms.games.multiplayer.Participant;
import com.google.android.gms.games.multiplayer.realtime.RealTimeMessage;
import com.google.android.gms.games.multiplayer.realtime.Room;
import com.google.android.gms.games.multiplayer.realtime.RoomConfig;
import com.google.android.gms.games.multiplayer.realtime.RoomUpdateListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

public final class Games {
    public static final String EXTRA_PLAYERS = "players";

    /** The service's memory for one process. */
    private static final class Service {
        final Set<String> achievements = new LinkedHashSet<>();
        final Bundle scores = new Bundle();
        final Map<String, OnInvitationReceivedListener> invitationListeners = new HashMap<>();
        final Map<String, Invitation> invitations = new LinkedHashMap<>();
        final Map<String, Room> rooms = new LinkedHashMap<>();
    }

    private static final Map<Object, Service> services = new WeakHashMap<>();

    private static Service service(GoogleApiClient client) {
        return services.computeIfAbsent(client.process, process -> new Service());
    }

    private static void post(Runnable callback) {
        new Handler(Looper.getMainLooper()).post(callback);
    }

    public static final class Players {
        public static String getCurrentPlayerId(GoogleApiClient client) {
            return client.playerId;
        }
    }

    public static final class Achievements {
        public static void unlock(GoogleApiClient client, String achievementId) {
            service(client).achievements.add(achievementId);
        }

        /** The achievements screen; its extra "achievements" lists the unlocked ones. */
        public static Intent getAchievementsIntent(GoogleApiClient client) {
            return new Intent("com.google.android.gms.games.SHOW_ACHIEVEMENTS")
                    .putStringArrayListExtra("achievements", new ArrayList<>(service(client).achievements));
        }
    }

    public static final class Leaderboards {
        /** Keeps the best score on each leaderboard. */
        public static void submitScore(GoogleApiClient client, String leaderboardId, long score) {
            Bundle scores = service(client).scores;
            // The higher score always wins in this stub, whereas Play Games leaderboards can also
            // be set to rank lower scores first.
            scores.putLong(leaderboardId, Math.max(score, scores.getLong(leaderboardId, Long.MIN_VALUE)));
        }

        /** The leaderboards screen; its extra "scores" holds the best score by leaderboard. */
        public static Intent getAllLeaderboardsIntent(GoogleApiClient client) {
            return new Intent("com.google.android.gms.games.SHOW_LEADERBOARDS")
                    .putExtra("scores", new Bundle(service(client).scores));
        }
    }

    public static final class Invitations {
        public static void registerInvitationListener(GoogleApiClient client, OnInvitationReceivedListener listener) {
            service(client).invitationListeners.put(client.playerId, listener);
        }

        /** The invitation inbox; its extra "invitations" lists the ones open to the player. */
        public static Intent getInvitationInboxIntent(GoogleApiClient client) {
            ArrayList<Invitation> open = new ArrayList<>();
            for (Invitation invitation : service(client).invitations.values())
                if (invitation.inviteeId.equals(client.playerId))
                    open.add(invitation);
            return new Intent("com.google.android.gms.games.SHOW_INVITATIONS")
                    .putParcelableArrayListExtra("invitations", open);
        }
    }

    public static final class RealTimeMultiplayer {
        /** The opponent picker; the host answers with the chosen player ids in EXTRA_PLAYERS. */
        public static Intent getSelectOpponentsIntent(GoogleApiClient client, int minPlayers, int maxPlayers) {
            return new Intent("com.google.android.gms.games.SELECT_OPPONENTS")
                    .putExtra("min_players", minPlayers).putExtra("max_players", maxPlayers);
        }

        /** The waiting room; the host answers RESULT_OK once the players are in. */
        public static Intent getWaitingRoomIntent(GoogleApiClient client, Room room, int minPlayers) {
            // This stub ignores minPlayers; in Play Games it sets how many players must be
            // connected before the waiting room lets the game start.
            return new Intent("com.google.android.gms.games.SHOW_WAITING_ROOM").putExtra("room", room.getRoomId());
        }

        public static void create(GoogleApiClient client, RoomConfig config) {
            Service service = service(client);
            if (config.invitees.isEmpty() && config.autoMatchCriteria != null) {
                for (Room room : service.rooms.values()) {
                    if (room.openPlaces > 0 && room.participantOf(client.playerId) == null) {
                        room.openPlaces--;
                        room.add(client.playerId, client.displayName, config);
                        post(() -> config.roomListener.onRoomCreated(GamesStatusCodes.STATUS_OK, room));
                        connectWhenFull(room);
                        return;
                    }
                }
            }
            Room room = new Room("room" + (service.rooms.size() + 1));
            service.rooms.put(room.getRoomId(), room);
            Participant inviter = room.add(client.playerId, client.displayName, config);
            if (config.autoMatchCriteria != null)
                room.openPlaces = config.autoMatchCriteria.getInt(Multiplayer.EXTRA_MAX_AUTOMATCH_PLAYERS);
            post(() -> config.roomListener.onRoomCreated(GamesStatusCodes.STATUS_OK, room));
            for (String inviteeId : config.invitees) {
                room.openPlaces++;
                Invitation invitation = new Invitation(room.getRoomId() + "-" + inviteeId, inviter, room, inviteeId);
                service.invitations.put(invitation.getInvitationId(), invitation);
                OnInvitationReceivedListener listener = service.invitationListeners.get(inviteeId);
                if (listener != null)
                    post(() -> listener.onInvitationReceived(invitation));
            }
        }

        /** Accepts the invitation; one that is no longer held answers a failing status. */
        public static void join(GoogleApiClient client, RoomConfig config) {
            Invitation invitation = service(client).invitations.remove(config.invitationId);
            if (invitation == null) {
                post(() -> config.roomListener.onJoinedRoom(GamesStatusCodes.STATUS_INVITATION_GONE, null));
                return;
            }
            Room room = invitation.room;
            room.openPlaces--;
            room.add(client.playerId, client.displayName, config);
            post(() -> config.roomListener.onJoinedRoom(GamesStatusCodes.STATUS_OK, room));
            connectWhenFull(room);
        }

        private static void connectWhenFull(Room room) {
            if (room.openPlaces > 0)
                return;
            for (Participant participant : room.getParticipants()) {
                RoomConfig config = room.configs.get(participant.getParticipantId());
                List<String> others = new ArrayList<>();
                for (Participant other : room.getParticipants())
                    if (other != participant)
                        others.add(other.getParticipantId());
                post(() -> {
                    config.statusListener.onPeerJoined(room, others);
                    config.statusListener.onConnectedToRoom(room);
                    config.roomListener.onRoomConnected(GamesStatusCodes.STATUS_OK, room);
                });
            }
        }

        public static void leave(GoogleApiClient client, RoomUpdateListener listener, String roomId) {
            Room room = service(client).rooms.get(roomId);
            Participant leaver = room == null ? null : room.participantOf(client.playerId);
            if (leaver != null) {
                leaver.status = Participant.STATUS_LEFT;
                room.openPlaces = 0;
                for (Participant other : room.getParticipants()) {
                    if (other.getStatus() == Participant.STATUS_JOINED) {
                        RoomConfig config = room.configs.get(other.getParticipantId());
                        post(() -> config.statusListener.onPeerLeft(room,
                                Collections.singletonList(leaver.getParticipantId())));
                    }
                }
            }
            post(() -> listener.onLeftRoom(GamesStatusCodes.STATUS_OK, roomId));
        }

        /**
         * This stub never calls the callback and returns nothing, unlike Play Games, which returns
         * a token and reports each reliable message's delivery through the callback.
         */
        public static void sendReliableMessage(GoogleApiClient client, Object callback, byte[] data, String roomId, String recipientId) {
            send(client, data, roomId, recipientId);
        }

        /**
         * This stub always delivers, though Play Games may drop or reorder unreliable messages.
         */
        public static void sendUnreliableMessage(GoogleApiClient client, byte[] data, String roomId, String recipientId) {
            send(client, data, roomId, recipientId);
        }

        /** Hands a copy of the data to the recipient, while both are in the room. */
        private static void send(GoogleApiClient client, byte[] data, String roomId, String recipientId) {
            Room room = service(client).rooms.get(roomId);
            Participant sender = room == null ? null : room.participantOf(client.playerId);
            if (sender == null || sender.getStatus() != Participant.STATUS_JOINED)
                return;
            for (Participant recipient : room.getParticipants()) {
                if (recipient.getParticipantId().equals(recipientId) && recipient.getStatus() == Participant.STATUS_JOINED) {
                    RealTimeMessage message = new RealTimeMessage(sender.getParticipantId(), data.clone());
                    RoomConfig config = room.configs.get(recipientId);
                    post(() -> config.messageListener.onRealTimeMessageReceived(message));
                }
            }
        }
    }
}
