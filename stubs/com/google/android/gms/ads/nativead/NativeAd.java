package com.google.android.gms.ads.nativead;

import app.request.ResultInfo;

/**
 * Stand-in for the ad SDK's NativeAd (see MobileAds). The app's own ResultInfo is the native ad
 * with its getters; this gives it the SDK's name and load listener. None ever loads here.
 */
public abstract class NativeAd extends ResultInfo {

    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd nativeAd);
    }
}
