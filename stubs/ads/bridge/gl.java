package ads.bridge;

import android.content.Context;

/** Stand-in for an internal of the ad SDK's native-ad loader, which some screens build by hand (see com.google.android.gms.ads.AdLoader): turns a request into what the loader takes. */
public final class gl {
    public static final gl a = new gl();

    public go a(Context context, go request) {
        return request;
    }
}
