package ads.bridge;

import java.util.HashSet;
import java.util.Set;

/** Stand-in for an internal of the ad SDK's native-ad loader, which some screens build by hand (see com.google.android.gms.ads.AdLoader): the ad request builder, with its test devices. */
public final class fo {
    public final Set<String> d = new HashSet<>();
}
