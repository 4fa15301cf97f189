package com.facebook.ads;

import android.content.Context;

/**
 * Stand-in for Meta's Audience Network SDK (served, but it loads its code from a dex file, which
 * the JVM can't run): the app only initialises it and shows none of its ads.
 */
public final class AudienceNetworkAds {

    public static void initialize(Context context) {
    }
}
