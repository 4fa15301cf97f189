/*
 * Switch listener that stores the checked state under the resumeHeadphonePlugged key in the
 * preferences held by AppGlobals.
 */
package app.ui;

import android.content.SharedPreferences;
import android.widget.CompoundButton;

import com.media.music.mp3.mp3player.Activities.SettingsView;

import app.globals.AppGlobals;

public class ResumeHeadphoneToggleListener implements CompoundButton.OnCheckedChangeListener{
    public ResumeHeadphoneToggleListener(SettingsView view) {}

    @Override
    public void onCheckedChanged(CompoundButton b, boolean isChecked) {
        SharedPreferences.Editor editor = null;
        // Both branches write the same key, true when checked and false otherwise; apply() saves
        // asynchronously, and any exception is swallowed, leaving the switch as toggled.
        try {
            if (isChecked) {
                editor = AppGlobals.preferences.prefs.edit();
                editor.putBoolean("resumeHeadphonePlugged", true).apply();
            } else {
                editor = AppGlobals.preferences.prefs.edit();
                editor.putBoolean("resumeHeadphonePlugged", false).apply();
            }
        } catch (Exception e) {
        }
    }
}
