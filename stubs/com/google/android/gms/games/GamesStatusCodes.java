/*
 * Stand-in for the Play Games status codes (com.google.android.gms.games), which can't be had here.
 */
package com.google.android.gms.games;

public final class GamesStatusCodes {
    public static final int STATUS_OK = 0;
    /** The invitation is no longer held, so it can't be joined. */
    public static final int STATUS_INVITATION_GONE = 1;
}
