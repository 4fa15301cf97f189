package com.google.android.gms.ads.initialization;

/** Stand-in for the ad SDK's initialisation listener (see MobileAds). */
public interface OnInitializationCompleteListener {
    void onInitializationComplete(InitializationStatus status);
}
