/*
 * Stand-in for the BaseGameUtils sign-in helper activity (com.google.example.games.basegameutils),
 * which can't be had here. Not the real library: sign-in is one state for the process (its
 * application). At onStart a signed-in player gets onSignInSucceeded() and anyone else
 * onSignInFailed(); it never signs in by itself. A user-started sign-in succeeds at once, since the
 * player is local. Each activity's api client is its own player of the Play Games stand-in.
 */
package com.google.example.games.basegameutils;

import android.app.Activity;

import com.google.android.gms.common.api.GoogleApiClient;

public abstract class BaseGameActivity extends Activity {
    /** The process whose player is signed in, or null. */
    private static Object signedInProcess;

    private final GameHelper gameHelper = new GameHelper();
    private GoogleApiClient apiClient;

    public static final class GameHelper {
        /** Automatic attempts are not made by this stand-in, whatever the maximum. */
        public void setMaxAutoSignInAttempts(int max) {
        }
    }

    public GameHelper getGameHelper() {
        return gameHelper;
    }

    public GoogleApiClient getApiClient() {
        if (apiClient == null)
            apiClient = new GoogleApiClient(getApplication());
        return apiClient;
    }

    public boolean isSignedIn() {
        return signedInProcess == getApplication();
    }

    public void beginUserInitiatedSignIn() {
        signedInProcess = getApplication();
        // The success callback runs before this method returns, not later as with the real
        // helper's asynchronous connection, so callers cannot rely on it arriving after the call.
        onSignInSucceeded();
    }

    public void signOut() {
        signedInProcess = null;
    }

    /** The invitation the app was started from; the stand-in starts from none. */
    public String getInvitationId() {
        return null;
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (isSignedIn())
            onSignInSucceeded();
        else
            onSignInFailed();
    }

    public abstract void onSignInFailed();

    public abstract void onSignInSucceeded();
}
