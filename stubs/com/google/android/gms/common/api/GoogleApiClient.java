/*
 * Stand-in for the Google API client (com.google.android.gms.common.api), which can't be had here.
 * Not the real library: each client is one local player of the Play Games stand-in, with its own
 * id and display name, inside one process (its application).
 */
package com.google.android.gms.common.api;

public final class GoogleApiClient {
    private static int players;

    public final Object process;
    public final String playerId;
    public final String displayName;

    public GoogleApiClient(Object process) {
        this.process = process;
        players++;
        playerId = "player" + players;
        displayName = "Player " + players;
    }
}
