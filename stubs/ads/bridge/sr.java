package ads.bridge;

import com.google.android.gms.ads.VideoOptions;

/** Stand-in for an internal of the ad SDK's native-ad loader, which some screens build by hand (see com.google.android.gms.ads.AdLoader): the native-ad options. */
public final class sr {

    public sr(int versionCode, boolean returnUrlsForImageAssets, int imageOrientation, boolean requestMultipleImages,
              int adChoicesPlacement, VideoOptions videoOptions, boolean customMuteThisAdRequested, int mediaAspectRatio) {
    }
}
