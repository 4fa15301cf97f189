package app.util;

public class MathUtils {
    /**
     * The remainder with the sign of the divisor, e.g. mod(-1, 4) is 3.
     */
    public static int mod(int a, int b) {
        int r = a % b;
        return r < 0 ? r + b : r;
    }
}
