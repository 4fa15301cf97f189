package com.google.android.gms.ads.initialization;

/** Stand-in for the ad SDK's initialisation status (see MobileAds): it has no mediation adapters to report. */
public interface InitializationStatus {
}
