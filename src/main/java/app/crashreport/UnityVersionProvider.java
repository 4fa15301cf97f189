/*
 * Reads a version string from the app's resources the first time it is asked, then caches the
 * result, including a missing one, for every later call.
 */
package app.crashreport;

import android.content.Context;
import android.util.Log;

import s4.e_2;

public class UnityVersionProvider {

    public final Context context;
    public boolean resolved = false;

    public String unityVersion;

    public String getUnityVersion() {
        if (!resolved) {
            final Context context = this.context;
            final int unityVersionResId = e_2.g(context,
                    "com.google.firebase.crashlytics.unity_version", "string");
            // A nonzero value from e_2.g is used as a string resource id. Zero leaves the version
            // null, and resolved is still set, so the lookup is never repeated.
            if (unityVersionResId != 0) {
                unityVersion = context.getResources().getString(unityVersionResId);
                String message = "Unity Editor version is: " + this.unityVersion;
                if (Log.isLoggable("FirebaseCrashlytics", Log.VERBOSE)) {
                    Log.v("FirebaseCrashlytics", message, null);
                }
            } else {
                unityVersion = null;
            }

            resolved = true;
        }

        return unityVersion;
    }

    public UnityVersionProvider(Context context) {
        this.context = context;
    }
}
