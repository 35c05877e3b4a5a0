/*
 * Click handler for the second time-type button. After an optional click sound it gives
 * time200Button the pressed background, resets time60Button and time400Button, and stores 2 under
 * "typeTime".
 */
package it.rendavia.schoolgame100;

import android.view.View;

class TimeTypeTwoListener implements View.OnClickListener{
    final Settings settings;

    TimeTypeTwoListener(final Settings settings) {
        this.settings = settings;
    }

    @Override
    public void onClick(View view) {
        try {
            if (settings.musicFlag == 1)
                settings.clickSound.start();
        }
        catch (Exception e) {
        }
        // The three buttons are all reset here, so only time200Button is left showing as pressed.
        settings.time60Button.setBackgroundResource(R.drawable.button_setting);
        settings.time200Button.setBackgroundResource(R.drawable.button_setting_pressed);
        settings.time400Button.setBackgroundResource(R.drawable.button_setting);
        settings.editor.putInt("typeTime", 2);
        settings.editor.commit();
    }
}
