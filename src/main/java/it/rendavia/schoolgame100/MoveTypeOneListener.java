/*
 * Click handler that selects move type 1. It plays the click sound if musicFlag is 1, shows
 * normalMoveButton as pressed and horseMoveButton as unpressed, then saves 1 under "typeMove".
 */
package it.rendavia.schoolgame100;

import android.view.View;

class MoveTypeOneListener implements View.OnClickListener {
    final Settings settings;

    MoveTypeOneListener(final Settings settings) {
        this.settings = settings;
    }

    @Override
    public void onClick(View view) {
        // Sound errors are caught here so they cannot stop the move-type change.
        try {
            if (settings.musicFlag == 1)
                settings.clickSound.start();
        }
        catch (Exception e) {
        }
        settings.horseMoveButton.setBackgroundResource(R.drawable.button_setting);
        settings.normalMoveButton.setBackgroundResource(R.drawable.button_setting_pressed);
        settings.editor.putInt("typeMove", 1);
        settings.editor.commit();
    }
}
