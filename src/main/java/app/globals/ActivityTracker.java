package app.globals;

import android.app.Activity;

import java.lang.ref.WeakReference;

/**
 * Remembers the screen that hosts the music player, so that the playback notification leads back
 * to it, and loads the preferences with the first screen.
 */
public class ActivityTracker {
    public WeakReference<Activity> current = new WeakReference<>(null);

    public void register(Activity activity) {
        current = new WeakReference<>(activity);
        AppGlobals.preferences.load(activity);
    }
}
