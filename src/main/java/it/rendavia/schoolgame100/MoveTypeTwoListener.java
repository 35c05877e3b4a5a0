/*
 * Click handler that selects move type 2. It plays the click sound if musicFlag is 1, shows
 * horseMoveButton as pressed and normalMoveButton as unpressed, then saves 2 under "typeMove".
 */
package it.rendavia.schoolgame100;

import android.view.View;

class MoveTypeTwoListener implements View.OnClickListener {
    final Settings settings;

    MoveTypeTwoListener(final Settings settings) {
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
        // Setting both backgrounds keeps exactly one of the two move buttons shown as pressed.
        settings.normalMoveButton.setBackgroundResource(R.drawable.button_setting);
        settings.horseMoveButton.setBackgroundResource(R.drawable.button_setting_pressed);
        settings.editor.putInt("typeMove", 2);
        settings.editor.commit();
    }
}
