package app.request;

import com.google.android.gms.ads.VideoOptions;

/**
 * The ad SDK's native-ad options (NativeAdOptions). Copies the builder's fields once, so later
 * builder changes do not reach a built config.
 */
public final class RequestConfig {

    public final boolean returnUrlsForImageAssets;
    public final int mediaAspectRatio;
    public final boolean requestMultipleImages;
    public final int adChoicesPlacement;
    public final VideoOptions videoOptions;
    public final boolean requestCustomMuteThisAd;

    public RequestConfig(Builder builder) {
        super();
        this.returnUrlsForImageAssets = builder.returnUrlsForImageAssets;
        this.mediaAspectRatio = builder.mediaAspectRatio;
        this.requestMultipleImages = builder.requestMultipleImages;
        this.adChoicesPlacement = builder.adChoicesPlacement;
        this.videoOptions = builder.videoOptions;
        this.requestCustomMuteThisAd = builder.requestCustomMuteThisAd;
    }

    /**
     * Defaults: no image URLs returned, media aspect ratio 0 (unknown), a single image, AdChoices
     * placement 1 (top right), no video options, no custom mute-this-ad.
     */
    public static final class Builder {

        public boolean returnUrlsForImageAssets = false;
        public int mediaAspectRatio = 0;
        public boolean requestMultipleImages = false;
        public int adChoicesPlacement = 1;
        public VideoOptions videoOptions;
        public boolean requestCustomMuteThisAd = false;

    }
}
