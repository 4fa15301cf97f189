package ads.bridge;

/**
 * Stand-in for the ad SDK's function type: turns a value into another (for the Futures helpers
 * of com.google.android.gms.internal.ads.i_2, a failure into a fallback value or future).
 */
public interface ArgumentConverter {

    Object convert(Object value) throws Exception;
}
