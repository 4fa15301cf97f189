package app.prefs;

import android.media.MediaPlayer;

public class MediaPlayerHolder {

    public static MediaPlayer player;

    /**
     * Resets and releases the shared MediaPlayer, if there is one.
     */
    public static void release() {
        if (player != null) {
            try {
                player.reset();
                player.release();
                // Cleared only after both calls succeed; if either throws, the field keeps the old
                // player.
                player = null;
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

}
