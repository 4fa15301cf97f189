package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

/**
 * Stand-in for the Google Mobile Ads SDK (not served in a version with this API): initialisation
 * reaches no ad network and completes at once; every ad load ends in "no fill" (LoadAdError).
 */
public class MobileAds {

    public static void initialize(Context context) {
        initialize(context, null);
    }

    /** The listener hears of the completion on the main looper, after this call returns. */
    public static void initialize(Context context, final OnInitializationCompleteListener listener) {
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(() -> listener.onInitializationComplete(new InitializationStatus() { }));
        }
    }
}
