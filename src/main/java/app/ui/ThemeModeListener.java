/*
 * Confirm-button handler for the day/night theme choice. It compares slot 0 of a shared array with
 * the mode index that was selected when the dialog opened. If they differ, it stores "Night" or
 * "Day" under "modes" and recreates the settings screen so the new theme applies.
 */
package app.ui;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.widget.Toast;

import com.media.music.mp3.mp3player.Activities.SettingsView;

import app.globals.AppGlobals;

public class ThemeModeListener implements DialogInterface.OnClickListener{
    public final SettingsView settingsView;
    public final int[] selection;
    public final int initialMode;

    public ThemeModeListener(SettingsView settingsView,int modeInd,int[] selectedInd){
        this.settingsView = settingsView;
        this.initialMode = modeInd;
        this.selection =selectedInd;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // An unchanged selection writes nothing and only closes the dialog.
        if(initialMode==selection[0]) {
            dialog.dismiss();
        } else {
            SharedPreferences.Editor editor;
            String mode;
            // Only index 1 means "Night"; 0 and any other value store "Day". Example: initial 0,
            // selection 1 stores "Night".
            if (selection[0]==1) {
                editor = AppGlobals.preferences.prefs.edit();
                mode = "Night";
            }
            else {
                editor = AppGlobals.preferences.prefs.edit();
                mode = "Day";
            }
            editor.putString("modes", mode).apply();
            Toast.makeText(settingsView, "Changes Made", Toast.LENGTH_SHORT).show();
            // recreate() rebuilds the activity so the new mode is applied when it starts again.
            settingsView.recreate();
        }
    }
}
