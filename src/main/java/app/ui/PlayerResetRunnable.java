/*
 * Resets the shared music service and refreshes its state. It is posted to the UI thread by action
 * 0 of PlayerSeekRepeatClickListener.
 */
package app.ui;

import com.media.music.mp3.mp3player.Activities.PlayerPage;

import app.globals.AppGlobals;

public class PlayerResetRunnable implements Runnable {
    public final PlayerPage player;

    public PlayerResetRunnable(PlayerPage player) {
                    this.player = player;
    }

    @Override
    public void run() {
        AppGlobals.musicService.reset();
        AppGlobals.musicService.refreshState();
    }
}
