/*
 * Click handler for the third time-type button. After an optional click sound it gives
 * time400Button the pressed background, resets time60Button and time200Button, and stores 3 under
 * "typeTime".
 */
package it.rendavia.schoolgame100;

import android.view.View;

class TimeTypeThreeListener implements View.OnClickListener{
    final Settings settings;

    TimeTypeThreeListener(final Settings settings) {
        this.settings = settings;
    }

    @Override
    public void onClick(View view) {
        try {
            if (settings.musicFlag == 1)
                settings.clickSound.start();

        } catch (Exception e) {
        }
        // All three backgrounds are reassigned, so exactly one time button appears pressed.
        settings.time60Button.setBackgroundResource(R.drawable.button_setting);
        settings.time200Button.setBackgroundResource(R.drawable.button_setting);
        settings.time400Button.setBackgroundResource(R.drawable.button_setting_pressed);
        settings.editor.putInt("typeTime", 3);
        settings.editor.commit();
    }
}
