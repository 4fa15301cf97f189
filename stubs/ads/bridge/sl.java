package ads.bridge;

import android.content.Context;

/** Stand-in for an internal of the ad SDK's native-ad loader, which some screens build by hand (see com.google.android.gms.ads.AdLoader): makes the loader builder. */
public final class sl {

    public sl(ul clientFactory, Context context, String adUnitId, fy adapterCreator) {
    }

    public Object d(Context context, boolean unused) {
        return new mm();
    }
}
