package app.prefs;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceStore {
    public Context context;

    public PreferenceStore(Context context) {
        this.context = context;
    }

    public void putInt(String str, int i) {
        try {
            // Preference file is var_ plus the package name; mode 0 is MODE_PRIVATE.
            SharedPreferences.Editor edit = context.getSharedPreferences("var_" + context.getPackageName(), 0).edit();
            edit.putInt(str, i);
            // Any exception in this method is swallowed.
            edit.commit();
            edit.apply();
        } catch (Exception unused) {
        }
    }

}
