/*
 * Refreshes the library bar every second: it hides the controls when nothing has played and moves
 * the seek bar to the current position while the service is ready. run() always reposts itself, so
 * the loop never stops on its own.
 */
package app.ui.player;

import android.os.Handler;
import android.view.View;

import app.globals.AppGlobals;

public class ProgressUpdater implements Runnable {
    public final LibraryFragment owner;
    public final Handler handler;

    @Override
    public void run() {

        if (!AppGlobals.hasPlayback) {
            owner.controlsLayout.setVisibility(View.GONE);
        }

        if (owner.isPlaying()) {

            // Progress is in ms, like the bar's maximum (the song's duration).
            owner.seekBar.setProgress(owner.getCurrentPosition());

        }
        handler.postDelayed(this, 1000);
    }

    public ProgressUpdater(LibraryFragment owner, Handler handler) {
        this.owner = owner;
        this.handler = handler;
    }
}
