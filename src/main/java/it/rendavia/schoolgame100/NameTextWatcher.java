/*
 * Saves the Settings player-name field under "gioc1" whenever its text changes. It then reloads
 * Settings.playerName from prefs and falls back to the setting_name1 string resource when the
 * stored value is empty.
 */
package it.rendavia.schoolgame100;

import android.text.Editable;
import android.text.TextWatcher;

class NameTextWatcher implements TextWatcher {
    final Settings settings;

    NameTextWatcher(final Settings settings) {
        this.settings = settings;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Empty text is not saved, so clearing the field leaves the last non-empty name in place.
        if (settings.playerNameField.getText().toString().length() > 0) {
            settings.editor.putString("gioc1", settings.playerNameField.getText().toString());
            settings.editor.commit();
            // playerName is read back from prefs rather than taken from the field, so it holds
            // what is stored under "gioc1".
            settings.playerName = settings.prefs.getString("gioc1", "");

            if (settings.playerName.equals(""))
                settings.playerName = settings.getApplicationContext().getResources().getString(R.string.setting_name1);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }
}
