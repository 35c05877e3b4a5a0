/*
 * Handles a click on one of five cube buttons that are highlighted one at a time. It plays the
 * shared click sound when musicFlag is 1, draws cube8Button as pressed and the other four as
 * unpressed, then stores typeGame 3 through the shared editor.
 */
package it.rendavia.schoolgame100;

import android.view.View;

class GameType3Listener implements View.OnClickListener {
    final Settings settings;

    GameType3Listener(Settings settings) {
        this.settings = settings;
    }

    @Override
    public void onClick(View view) {
        try{
            if (settings.musicFlag == 1) {
                settings.clickSound.start();
            }
        } catch (Exception e) {
            // sound playback failures are ignored
        }

        settings.cube10Button.setBackgroundResource(R.drawable.button_setting);
        settings.cube9Button.setBackgroundResource(R.drawable.button_setting);
        settings.cube8Button.setBackgroundResource(R.drawable.button_setting_pressed);
        settings.cube7Button.setBackgroundResource(R.drawable.button_setting);
        settings.cube6Button.setBackgroundResource(R.drawable.button_setting);

        // Committed right away so the chosen value 3 is saved on this click.
        settings.editor.putInt("typeGame",3);
        settings.editor.commit();

    }
}
