package app.ringtone;

/** When the editor's player last played to its end (System.currentTimeMillis). */
public final class PlaybackClock {
    public static long lastCompletionTime;
}
