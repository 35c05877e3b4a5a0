/*
 * Toggles Settings.timeFlag between 1 and 0, shows or hides timeSection and switches the toggle
 * icon to match, then persists the flag under "checkTime".
 */
package it.rendavia.schoolgame100;

import android.view.View;

class TimeToggleListener implements View.OnClickListener {
    final Settings settings;

    TimeToggleListener(final Settings settings) {
        this.settings = settings;
    }

    @Override
    public void onClick(View view) {
        // The click sound is played in its own try so that a sound failure cannot stop the toggle
        // below.
        try {
            if (settings.musicFlag == 1)
                settings.clickSound.start();
        } catch (Exception e) {
        }
        try {
            // Only a flag of exactly 1 turns the time section off; any other value turns it on and
            // sets the flag to 1.
            if (settings.timeFlag == 1) {
                settings.timeFlag = 0;

                settings.timeToggle.setImageResource(R.drawable.settings_off);
                settings.timeSection.setVisibility(View.GONE);
            }
            else {
                settings.timeSection.setVisibility(View.VISIBLE);
                settings.timeToggle.setImageResource(R.drawable.settings_on);
                settings.timeFlag = 1;
            }

            // Both branches end here, so the stored value matches the in-memory flag whenever the
            // steps above raise nothing.
            settings.editor.putInt("checkTime", settings.timeFlag);
            settings.editor.commit();
        } catch (Exception e) {
        }
    }
}
