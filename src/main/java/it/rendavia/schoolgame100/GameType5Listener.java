package it.rendavia.schoolgame100;

import android.view.View;

class GameType5Listener implements View.OnClickListener {
    final Settings settings;

    GameType5Listener(Settings settings) {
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

        // All five backgrounds are set on each click, so whichever button a previous listener
        // highlighted is cleared.
        settings.cube10Button.setBackgroundResource(R.drawable.button_setting);
        settings.cube9Button.setBackgroundResource(R.drawable.button_setting);
        settings.cube8Button.setBackgroundResource(R.drawable.button_setting);
        settings.cube7Button.setBackgroundResource(R.drawable.button_setting);
        settings.cube6Button.setBackgroundResource(R.drawable.button_setting_pressed);

        settings.editor.putInt("typeGame",5);
        settings.editor.commit();

    }
}
