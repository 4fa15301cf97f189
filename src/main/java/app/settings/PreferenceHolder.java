package app.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * The one SharedPreferences of the settings: "modes", "jumpValue", "sleepTimer" and the switches.
 * They are the default preferences, which the splash clears on the first run.
 */
public class PreferenceHolder {
    public SharedPreferences prefs;

    public void load(Context context) {
        if (prefs == null) {
            prefs = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
        }
    }
}
