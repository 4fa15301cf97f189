/*
 * Polls a preference flag on the main thread every 100 ms until a next video is available. When
 * isNxtVideoPresent is true, it plays that video and resets the retry count. Otherwise it reposts
 * itself, stopping after 15 retries, about 1.5 seconds.
 */
package app.player;

import android.os.Handler;
import android.os.Looper;

import com.media.music.mp3.mp3player.vplayer.MainActivity;

public class NextVideoPoller implements Runnable {

    public final MainActivity activity;

    @Override
    public void run() {
        if (activity.playerPrefs.prefs.getBoolean("isNxtVideoPresent", false)) {
            activity.playNextVideo();
            activity.nextVideoRetries = 0;
        } else {
            if (activity.nextVideoRetries < 15) {
                activity.nextVideoRetries++;
                new Handler(Looper.getMainLooper()).postDelayed(new NextVideoPoller(activity), 100);
            }
        }
    }

    public NextVideoPoller(MainActivity activity) {
        this.activity = activity;
    }
}
