/*
 * Stores the save recent switch state in shared preferences under the key saveRecent. The settings
 * view passed to the constructor is not kept.
 */
package app.ui;

import android.widget.CompoundButton;

import com.media.music.mp3.mp3player.Activities.SettingsView;

import app.globals.AppGlobals;

public class SaveRecentListener implements CompoundButton.OnCheckedChangeListener {


    public SaveRecentListener(SettingsView settings) {

    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // Any exception while writing, for example a null preferences holder, is swallowed, so the
        // switch changes but nothing is saved.
        try {
            if (isChecked) {
                // Store boolean value
                AppGlobals.preferences.prefs.edit().putBoolean("saveRecent", true).apply();
            } else {
                AppGlobals.preferences.prefs.edit().putBoolean("saveRecent", false).apply();
            }
        } catch (Exception e) {
            // Ignored
        }
    }
}
