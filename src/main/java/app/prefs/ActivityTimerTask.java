/*
 * On each timer tick, posts a ProgressUpdater to the ShareActivity's UI thread, because a
 * TimerTask runs on the timer's own background thread.
 */
package app.prefs;

import com.media.music.mp3.mp3player.ShareActivity;

import java.util.TimerTask;

public class ActivityTimerTask extends TimerTask {

    public final ShareActivity activity;

    public ActivityTimerTask(ShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.runOnUiThread(new ProgressUpdater(activity));
    }
}
