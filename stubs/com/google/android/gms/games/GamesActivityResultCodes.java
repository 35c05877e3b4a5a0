/*
 * Stand-in for the Play Games screen result codes (com.google.android.gms.games), which can't be
 * had here.
 */
package com.google.android.gms.games;

public final class GamesActivityResultCodes {
    public static final int RESULT_LEFT_ROOM = 10005;
}
