/*
 * Toggles Settings.musicFlag between 1 and 0, switches the toggle icon to match, and persists the
 * new flag under "checkMusic".
 */
package it.rendavia.schoolgame100;

import android.view.View;

class MusicToggleListener implements View.OnClickListener {
    final Settings settings;

    MusicToggleListener(final Settings settings) {
        this.settings = settings;
    }

    @Override
    public void onClick(View view) {
        try {
            // Any value other than 1 counts as off. For example, a flag of 0 becomes 1, and so
            // does any other value.
            if (settings.musicFlag == 1) {
                settings.musicFlag = 0;
                settings.soundToggle.setImageResource(R.drawable.settings_off);
            }
            else {
                // The click sound plays only when music is being switched on; switching off is
                // silent because the flag is already off.
                settings.soundToggle.setImageResource(R.drawable.settings_on);
                settings.clickSound.start();
                settings.musicFlag = 1;
            }
            // The in-memory flag is updated first, so the other Settings listeners that check
            // musicFlag see the new state on their next click.
            settings.editor.putInt("checkMusic", settings.musicFlag);
            settings.editor.commit();
        } catch (Exception e) {
        }
    }
}
