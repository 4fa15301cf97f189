package app.util;

/**
 * Stand-in for the modulo helper of Kotlin's progression utilities, as app.range uses it.
 */
public final class MathUtils {

    /** The remainder of a / b moved into 0..b-1 (b > 0). */
    public static int mod(int a, int b) {
        int r = a % b;
        return r >= 0 ? r : r + b;
    }
}
