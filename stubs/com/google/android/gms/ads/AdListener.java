package com.google.android.gms.ads;

/** Stand-in for the ad SDK's AdListener (see MobileAds): only onAdFailedToLoad is ever called here. */
public abstract class AdListener {

    public void onAdClicked() {
    }

    public void onAdClosed() {
    }

    public void onAdFailedToLoad(LoadAdError error) {
    }

    public void onAdImpression() {
    }

    public void onAdLoaded() {
    }

    public void onAdOpened() {
    }
}
