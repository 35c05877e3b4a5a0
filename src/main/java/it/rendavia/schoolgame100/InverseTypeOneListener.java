/*
 * Click handler that selects inverse type 1. It plays the click sound if musicFlag is 1, shows
 * normalModeButton as pressed and inverseModeButton as unpressed, then stores 1 under
 * "typeInverso".
 */
package it.rendavia.schoolgame100;

import android.view.View;

class InverseTypeOneListener implements View.OnClickListener {
    final Settings settings;

    InverseTypeOneListener(final Settings settings) {
        this.settings = settings;
    }

    @Override
    public void onClick(View view) {
        // A failure to play the sound is ignored, so the mode change still happens.
        try {
            if (settings.musicFlag == 1)
                settings.clickSound.start();
        } catch (Exception e) {
        }
        settings.inverseModeButton.setBackgroundResource(R.drawable.button_setting);
        settings.normalModeButton.setBackgroundResource(R.drawable.button_setting_pressed);
        settings.editor.putInt("typeInverso", 1);
        settings.editor.commit();
    }
}
