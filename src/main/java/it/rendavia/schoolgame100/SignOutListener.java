/*
 * Sign-out button handler. It plays the click sound if music is on, calls signOut on Settings,
 * then hides the sign-out button and shows the sign-in button.
 */
package it.rendavia.schoolgame100;

import android.view.View;

class SignOutListener implements View.OnClickListener {
    final Settings settings;

    SignOutListener(final Settings settings) {
        this.settings = settings;
    }

    @Override
    public void onClick(View view) {
        try {
            if (settings.musicFlag == 1)
                settings.clickSound.start();
        } catch (Exception e) {
        }
        settings.signOut();
        settings.signOutButton.setVisibility(View.GONE);
        settings.signInButton.setVisibility(View.VISIBLE);
    }
}
