package adutil;

import android.util.Log;

/** Stand-in for the ad SDK's internal logger (see com.google.android.gms.ads.MobileAds). */
public final class AdLog {

    public static void warn(String message) {
        Log.w("Ads", message);
    }

    public static void warn(String message, Throwable error) {
        Log.w("Ads", message, error);
    }

    public static void error(String message, Throwable error) {
        Log.e("Ads", message, error);
    }
}
