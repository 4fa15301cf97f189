package com.google.android.gms.ads.nativead;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.ads.MediaContent;

/**
 * Stand-in for the ad SDK's NativeAd (see MobileAds), with the getters that the first commit's
 * app.request.NativeAd gave it under made-up names. None ever loads here.
 * Every getter may return null, so callers check each value before using it.
 */
public abstract class NativeAd {

    public abstract static class Image { }
    public abstract static class ResponseMetadata { }

    @Nullable
    public abstract MediaContent getMediaContent();

    @Nullable
    public abstract Image getIcon();

    @Nullable
    public abstract Object getTag();

    @Nullable
    public abstract String getHeadline();

    @Nullable
    public abstract String getBody();

    @Nullable
    public abstract String getDetail();

    @Nullable
    public abstract String getCallToAction();

    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd nativeAd);
    }

    /**
     * Receives a finished result; the info argument is never null.
     */
    public interface ResultListener{
        void onResult(@NonNull NativeAd info);
    }
}
