package ads.bridge;

/** Stand-in for an internal of the ad SDK's native-ad loader, which some screens build by hand (see com.google.android.gms.ads.AdLoader): the mediation adapter creator; there are no adapters here. */
public final class fy {
}
