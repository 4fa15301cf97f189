/*
 * Sets the activity's seek bar to the player's current position in milliseconds. It is meant for
 * the UI thread, where ActivityTimerTask posts it.
 */
package app.prefs;

import android.media.MediaPlayer;

import com.media.music.mp3.mp3player.ShareActivity;

public class ProgressUpdater implements Runnable {
    public final ShareActivity activity;

    public ProgressUpdater(ShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        MediaPlayer mediaPlayer = activity.mediaPlayer;
        // When the player is null or not playing, the bar is left where it was.
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            activity.seekBar.setProgress(activity.mediaPlayer.getCurrentPosition());
        }
    }
}
