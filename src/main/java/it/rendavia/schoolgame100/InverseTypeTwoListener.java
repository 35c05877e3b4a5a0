/*
 * Click handler that selects inverse type 2. It plays the click sound if musicFlag is 1, shows
 * inverseModeButton as pressed and normalModeButton as unpressed, then stores 2 under
 * "typeInverso".
 */
package it.rendavia.schoolgame100;

import android.view.View;

class InverseTypeTwoListener implements View.OnClickListener{
    final Settings settings;

    InverseTypeTwoListener(final Settings settings) {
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
        // Both buttons are reset on each click, so only one of the pair appears pressed.
        settings.normalModeButton.setBackgroundResource(R.drawable.button_setting);
        settings.inverseModeButton.setBackgroundResource(R.drawable.button_setting_pressed);
        settings.editor.putInt("typeInverso", 2);
        settings.editor.commit();
    }
}
