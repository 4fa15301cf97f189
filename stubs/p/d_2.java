package p;

import android.util.Log;

/** Stand-in for DataTransport's logging helper (obfuscated name): writes to the Android log. */
public final class d_2 {

    public static void a(String tag, String format, Object arg) {
        Log.d(tag, String.format(format, arg));
    }

    public static void c(String tag, String message, Throwable error) {
        Log.e(tag, message, error);
    }

    public static void e(String tag, String message) {
        Log.i(tag, message);
    }
}
