/*
 * Writes int values into app-private shared preferences. Any exception during the write is
 * swallowed, so the caller gets no sign of failure.
 */
package app.prefs;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceStore {
    public Context context;

    public PreferenceStore(Context context) {
        this.context = context;
    }

    public void putInt(String key, int value) {
        try {
            // Preference file is var_ plus the package name.
            SharedPreferences.Editor edit = context.getSharedPreferences("var_" + context.getPackageName(), Context.MODE_PRIVATE).edit();
            edit.putInt(key, value);
            // commit writes synchronously and returns whether it succeeded, and that result is not
            // checked.
            edit.commit();
            edit.apply();
        } catch (Exception unused) {
        }
    }

}
