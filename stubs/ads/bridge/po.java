package ads.bridge;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.nativead.NativeAd;

/** Stand-in for an internal of the ad SDK's native-ad loader, which some screens build by hand (see com.google.android.gms.ads.AdLoader): the listeners a loader reports to (none when new). */
public final class po {
    public NativeAd.OnNativeAdLoadedListener nativeListener;
    public AdListener adListener;
}
