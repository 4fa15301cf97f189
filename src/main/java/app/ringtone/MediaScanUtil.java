package app.ringtone;

import android.content.Context;

import java.io.File;

import app.prefs.SingleMediaScanner;

/**
 * Holds a "set as" request while the system's WRITE_SETTINGS screen is open (path, name, type)
 * and the contact-ringtone Uri while the contact picker is open; asks the media scanner to read
 * one file again.
 */
public final class MediaScanUtil {
    public static String pendingPath;
    public static String pendingName;
    public static int pendingType;
    public static String pendingRingtoneUri;

    /** The media store adds, updates or drops the file's entry. */
    public static void scanFile(Context context, String path) {
        new SingleMediaScanner(context, new File(path));
    }
}
