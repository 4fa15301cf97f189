package ads.bridge;

import android.os.Bundle;

/**
 * Stand-in for the ad SDK's ad-request parcel: the request's payload (its "format" among it) and
 * its extras.
 */
public class AdInfoParcel {
    public final Bundle payload;
    public final Bundle extras;

    public AdInfoParcel(Bundle payload, Bundle extras) {
        this.payload = payload;
        this.extras = extras;
    }
}
