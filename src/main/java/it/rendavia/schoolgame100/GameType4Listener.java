package it.rendavia.schoolgame100;

import android.view.View;

class GameType4Listener implements View.OnClickListener {
    final Settings settings;

    GameType4Listener(Settings settings) {
        this.settings = settings;
    }

    @Override
    public void onClick(View view) {
        // A sound failure is caught here so it never stops the highlight and save steps below.
        try{
            if (settings.musicFlag == 1) {
                settings.clickSound.start();
            }
        } catch (Exception e) {
            // sound playback failures are ignored
        }

        settings.cube10Button.setBackgroundResource(R.drawable.button_setting);
        settings.cube9Button.setBackgroundResource(R.drawable.button_setting);
        settings.cube8Button.setBackgroundResource(R.drawable.button_setting);
        settings.cube7Button.setBackgroundResource(R.drawable.button_setting_pressed);
        settings.cube6Button.setBackgroundResource(R.drawable.button_setting);

        settings.editor.putInt("typeGame",4);
        settings.editor.commit();

    }
}
