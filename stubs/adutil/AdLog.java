package adutil;

import android.util.Log;

/**
 * Stand-in for the ad SDK's log: errors and warnings under the tag "Ads".
 */
public final class AdLog {

    public static void error(String message, Throwable error) {
        Log.e("Ads", message, error);
    }

    public static void warn(String message) {
        Log.w("Ads", message);
    }
}
