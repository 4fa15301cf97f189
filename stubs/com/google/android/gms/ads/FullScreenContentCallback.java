package com.google.android.gms.ads;

/**
 * Stand-in for the ad SDK's FullScreenContentCallback (see MobileAds). No full-screen ad loads
 * here, so nothing calls it.
 */
public abstract class FullScreenContentCallback {

    public void onAdDismissedFullScreenContent() {
    }

    public void onAdFailedToShowFullScreenContent(AdError error) {
    }

    public void onAdShowedFullScreenContent() {
    }
}
