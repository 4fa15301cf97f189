/*
 * Ignores which player finished and releases the shared MediaPlayerHolder player.
 */
package app.prefs;

import android.media.MediaPlayer;

public class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener {

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        MediaPlayerHolder.release();
    }
}
