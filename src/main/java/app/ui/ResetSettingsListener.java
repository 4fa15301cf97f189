/*
 * Erases every stored setting and rebuilds the settings screen so it shows values from defaults.
 */
package app.ui;

import android.content.DialogInterface;
import android.widget.Toast;

import com.media.music.mp3.mp3player.Activities.SettingsView;

import app.globals.AppGlobals;

public final class ResetSettingsListener implements DialogInterface.OnClickListener{
    public final SettingsView settingsView;
    public ResetSettingsListener(SettingsView settingsView){
        this.settingsView = settingsView;
    }
    public final void onClick(DialogInterface dialogInterface, int index) {
        // clear() removes every key in that preferences file, not only settings keys. apply()
        // writes asynchronously, but in-memory reads see the cleared state at once.
        AppGlobals.preferences.prefs.edit().clear().apply();
        Toast.makeText(settingsView, "Reset Complete", Toast.LENGTH_SHORT).show();
        // recreate() rebuilds the activity so its views re-read the now-empty preferences.
        settingsView.recreate();
    }
}
