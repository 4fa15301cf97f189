/*
 * Appends an exception's message to the caller's builder and logs it as an error.
 */
package app.ui;

import android.util.Log;

public final class ExceptionLogger {
    public static void logException(Exception e, StringBuilder sb, String tag) {
        sb.append(e.getMessage());

        Log.e(tag, sb.toString());
    }
}
