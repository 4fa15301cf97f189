package adutil;

/**
 * Stand-in for the ad SDK's utilities: shouldReject refuses a request that names no origin.
 */
public final class AdUtil {

    public static boolean shouldReject(String origin) {
        return origin == null || origin.isEmpty();
    }
}
