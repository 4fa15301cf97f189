/*
 * Starts playback on the shared music service and refreshes its state. The stored player page is
 * not used in run.
 */
package app.ui;

import com.media.music.mp3.mp3player.Activities.PlayerPage;

import app.globals.AppGlobals;

public class PlayerPlaybackRunnable implements Runnable {
    public final PlayerPage player;

    public PlayerPlaybackRunnable(PlayerPage player) {
        this.player = player;
    }

    @Override
    public void run() {
        AppGlobals.musicService.play();
        AppGlobals.musicService.refreshState();
    }
}
