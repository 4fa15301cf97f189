package ads.bridge;

import com.google.android.gms.ads.nativead.NativeAd;

/** Stand-in for an internal of the ad SDK's native-ad loader, which some screens build by hand (see com.google.android.gms.ads.AdLoader): carries the native-ad listener. */
public final class s00 {
    public final NativeAd.OnNativeAdLoadedListener listener;

    public s00(NativeAd.OnNativeAdLoadedListener listener) {
        this.listener = listener;
    }
}
