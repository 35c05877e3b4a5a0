/*
 * Click handler for the second game-type button in Settings. After an optional click sound it
 * shows cube9Button as pressed and the other four cube buttons as unpressed, then stores 2 under
 * "typeGame".
 */
package it.rendavia.schoolgame100;

import android.view.View;

class GameTypeTwoListener implements View.OnClickListener {
    final Settings settings;

     GameTypeTwoListener(final Settings settings) {
        this.settings = settings;
    }

    @Override
    public void onClick(View view) {
        try {
            if (settings.musicFlag == 1)
                settings.clickSound.start();
        } catch (Exception e) {
        }
        // All five backgrounds are set on every click, so exactly one cube button looks pressed
        // whatever was chosen before.
        settings.cube10Button.setBackgroundResource(R.drawable.button_setting);
        settings.cube9Button.setBackgroundResource(R.drawable.button_setting_pressed);
        settings.cube8Button.setBackgroundResource(R.drawable.button_setting);
        settings.cube7Button.setBackgroundResource(R.drawable.button_setting);
        settings.cube6Button.setBackgroundResource(R.drawable.button_setting);
        settings.editor.putInt("typeGame", 2);
        settings.editor.commit();
    }
}
