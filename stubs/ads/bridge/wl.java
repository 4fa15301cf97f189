package ads.bridge;

/** Stand-in for an internal of the ad SDK's native-ad loader, which some screens build by hand (see com.google.android.gms.ads.AdLoader): holds the client factory. */
public final class wl {
    public static final wl f = new wl();
    public final ul b = new ul();
}
