/*
 * Stores the headphone control switch state in shared preferences under the key headphoneControl.
 * The settings view passed to the constructor is not kept.
 */
package app.ui;

import android.widget.CompoundButton;

import com.media.music.mp3.mp3player.Activities.SettingsView;

import app.globals.AppGlobals;

public class HeadphoneControlListener implements CompoundButton.OnCheckedChangeListener {

    public HeadphoneControlListener(SettingsView settings) {

    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // Either branch writes the checked value, and apply saves it without waiting for the disk
        // write.
        if (isChecked) {
            // Store boolean value
            AppGlobals.preferences.prefs.edit().putBoolean("headphoneControl", true).apply();
        } else {
            AppGlobals.preferences.prefs.edit().putBoolean("headphoneControl", false).apply();
        }
    }
}
