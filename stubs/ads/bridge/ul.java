package ads.bridge;

/** Stand-in for an internal of the ad SDK's native-ad loader, which some screens build by hand (see com.google.android.gms.ads.AdLoader): the client factory; this loader needs no client. */
public final class ul {
}
