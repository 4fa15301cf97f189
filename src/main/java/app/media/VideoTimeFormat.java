package app.media;

import java.util.Formatter;
import java.util.Locale;

/**
 * The shared text buffer for video times: callers lock builder, empty it, and format through
 * formatter, which writes into it.
 */
public final class VideoTimeFormat {
    public static final StringBuilder builder = new StringBuilder();
    public static final Formatter formatter = new Formatter(builder, Locale.getDefault());
}
