/*
 * Runnable that refreshes the player page's elapsed time, song length and progress bar, then posts
 * itself again on the handler every 100 ms. The caller has to post it the first time, and the loop
 * goes on until its callbacks are removed. The length is read from the shared music service's
 * current song.
 */
package app.ui;

import android.os.Handler;
import android.text.format.DateUtils;

import com.media.music.mp3.mp3player.Activities.PlayerPage;

import app.globals.AppGlobals;

public class PlayerProgressUpdater implements Runnable {
    public final PlayerPage player;
    public final Handler handler;

    public PlayerProgressUpdater(PlayerPage player, Handler handler) {
        this.player = player;
        this.handler = handler;
    }

    @Override
    public void run() {
        if (!AppGlobals.playerActive) {
            // The method does not return after finishing, so the update and the repost below still
            // run.
            this.player.finishAfterTransition();
        }
        // Update progress in UI if service is playing
        if (this.player.isPlaying()) {
            // This is whole seconds: 125900 ms becomes 125, which is shown as 2:05.
            int currentProgress = this.player.getCurrentPosition() / 1000;
            int duration = (int) AppGlobals.musicService.currentSong.getDurationSeconds();
            // Display time spent
            if (this.player.timeText != null) {
                this.player.timeText.setText(DateUtils.formatElapsedTime(currentProgress));
            }
            // Display song length
            if (this.player.durationText != null) {
                this.player.durationText.setText(DateUtils.formatElapsedTime(duration));
            }
            // Display progress and increment
            if (this.player.progressBar != null) {
                // The bar is in seconds, matching PlayerSeekBarListener, which multiplies by 1000.
                this.player.progressBar.setProgress(currentProgress);
            }
        }
        // Recursively call Runnable every 100 ms
        this.handler.postDelayed(this, 100);
    }
}
