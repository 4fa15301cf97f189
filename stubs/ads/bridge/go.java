package ads.bridge;

/** Stand-in for an internal of the ad SDK's native-ad loader, which some screens build by hand (see com.google.android.gms.ads.AdLoader): the ad request; nothing in it changes the answer, no fill. */
public final class go {

    public go(fo builder) {
    }
}
