/*
 * Stores the save count switch state in shared preferences under the key saveCount. The settings
 * view passed to the constructor is not kept.
 */
package app.ui;

import android.widget.CompoundButton;

import com.media.music.mp3.mp3player.Activities.SettingsView;

import app.globals.AppGlobals;

public class SaveCountListener implements CompoundButton.OnCheckedChangeListener {


    public SaveCountListener(SettingsView settings) {

    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // Both branches write the checked value, and apply saves it without waiting for the disk
        // write.
        if (isChecked) {
            // Store boolean value
            AppGlobals.preferences.prefs.edit().putBoolean("saveCount", true).apply();
        } else {
            AppGlobals.preferences.prefs.edit().putBoolean("saveCount", false).apply();
        }
    }
}
