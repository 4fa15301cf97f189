package ads.bridge;

import com.google.android.gms.ads.AdListener;

/** Stand-in for an internal of the ad SDK's native-ad loader, which some screens build by hand (see com.google.android.gms.ads.AdLoader): carries the ad listener. */
public final class yk {
    public final AdListener listener;

    public yk(AdListener listener) {
        this.listener = listener;
    }
}
