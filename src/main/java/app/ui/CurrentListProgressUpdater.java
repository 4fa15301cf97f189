/*
 * Runnable that refreshes the current playing list's elapsed time, song length and progress bar
 * from the playback position, then posts itself again on the given handler one second later. The
 * caller has to post it the first time; after that each run schedules the next, so the loop goes
 * on until its callbacks are removed from the handler. The song length comes from the shared music
 * service's current song rather than from the list.
 */
package app.ui;

import android.os.Handler;
import android.text.format.DateUtils;

import com.media.music.mp3.mp3player.Activities.CurrentPlayingList;

import app.globals.AppGlobals;

public class CurrentListProgressUpdater implements Runnable {
    public final CurrentPlayingList list;
    public final Handler handler;

    public CurrentListProgressUpdater(CurrentPlayingList list, Handler handler) {
        this.list = list;
        this.handler = handler;
    }

    @Override
    public void run() {

        // When the player is not active, the list is asked to finish, but the method does not
        // return here, so the checks and the repost below still run.
        if (!AppGlobals.playerActive)
            list.finishAfterTransition();
            // Update progress in UI if service is playing
        if (this.list.isPlaying()) {
            // Milliseconds are cut to whole seconds: 65432 ms becomes 65, which formatElapsedTime
            // shows as 1:05.
            int currentProgress = this.list.getCurrentPosition() / 1000;
            int duration = (int) AppGlobals.musicService.currentSong.getDurationSeconds();
            // Display time spent
            if (list.timeView != null) {
                list.timeView.setText(DateUtils.formatElapsedTime(currentProgress));
            }
            // Display song length
            if (list.durationView != null) {
                list.durationView.setText(DateUtils.formatElapsedTime(duration));
            }
            // Display progress and increment
            if (this.list.progressBar != null) {
                // The bar counts seconds, the same unit CurrentListSeekBarListener multiplies by
                // 1000 when the user seeks.
                this.list.progressBar.setProgress(this.list.getCurrentPosition() / 1000);
            }
        }
        // Recursively call Runnable every 1 second
        this.handler.postDelayed(this,  1000);
    }
}
