package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the ad SDK's LoadAdError (see MobileAds). postNoFill is the one end of every ad
 * load here: no ad fills.
 */
public class LoadAdError extends AdError {

    public LoadAdError(int code, String message, String domain) {
        super(code, message, domain);
    }

    /** Hands the receiver a no-fill error on the main looper, after the load call has returned. */
    public static void postNoFill(final Receiver receiver) {
        new Handler(Looper.getMainLooper()).post(() -> receiver.onAdFailedToLoad(
                new LoadAdError(AdRequest.ERROR_CODE_NO_FILL, "No fill.", "com.google.android.gms.ads")));
    }

    /** What waits for the end of a load. */
    public interface Receiver {
        void onAdFailedToLoad(LoadAdError error);
    }
}
