package android.support.v4.media;

/**
 * A string-building helper that the compiler outlined from the app's code: appends both
 * strings to the builder and returns its text.
 */
public final class d_2 {

    public static String a(StringBuilder builder, String first, String second) {
        return builder.append(first).append(second).toString();
    }
}
