package ads.bridge;

/**
 * Stand-in for the ad SDK's remote request parcel: the package the request comes from.
 */
public class RequestParcel {
    public final String origin;

    public RequestParcel(String origin) {
        this.origin = origin;
    }
}
