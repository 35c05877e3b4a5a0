/*
 * Sign-in button handler. When AppUtils.checkConnection passes, it plays the click sound if music
 * is on, calls beginUserInitiatedSignIn, and swaps the sign-in button for the sign-out button.
 */
package it.rendavia.schoolgame100;

import android.view.View;

class SignInListener implements View.OnClickListener {
    final Settings settings;

    SignInListener(final Settings settings) {
        this.settings = settings;
    }

    @Override
    public void onClick(View view) {
        // Without a connection the click does nothing at all, not even the sound.
        if (AppUtils.checkConnection(view.getContext())) {
            try {
                if (settings.musicFlag == 1)
                    settings.clickSound.start();
            } catch (Exception e) {
            }
            settings.beginUserInitiatedSignIn();
            settings.signOutButton.setVisibility(View.VISIBLE);
            settings.signInButton.setVisibility(View.GONE);
        }
    }
}
