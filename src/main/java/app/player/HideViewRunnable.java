/*
 * Runnable that, when run, sets the autoHideView of the given VideoPlayer to GONE, removing it
 * from layout.
 */
package app.player;

import android.view.View;

import com.media.music.mp3.mp3player.vplayer.VideoPlayer;

public class HideViewRunnable implements Runnable {
    public final VideoPlayer player;

    public HideViewRunnable(VideoPlayer player) {
        this.player = player;
    }

    @Override
    public void run() {
        player.autoHideView.setVisibility(View.GONE);
    }
}
