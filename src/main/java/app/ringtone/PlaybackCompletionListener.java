/*
 * Each time a MediaPlayer finishes, logs the callback and stamps PlaybackClock.lastCompletionTime
 * with the current wall-clock milliseconds.
 */
package app.ringtone;

import android.media.MediaPlayer;
import android.util.Log;

public class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener {
    @Override
    public synchronized void onCompletion(MediaPlayer player) {
        Log.i("Ringdroid", "Got callback");
        PlaybackClock.lastCompletionTime = System.currentTimeMillis();
    }
}
