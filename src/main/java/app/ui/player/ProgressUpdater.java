package app.ui.player;

import android.os.Handler;
import android.view.View;

import app.globals.AppGlobals;

/**
 * Runs on the handler, updates the bar and reposts itself every 1000 ms.
 */
public class ProgressUpdater implements Runnable {
    public final LibraryFragment owner;
    public final Handler handler;

    @Override
    public void run() {

        if (!AppGlobals.hasPlayback) {
            owner.controlsLayout.setVisibility(View.GONE);
        }

        if (owner.isPlaying()) {

            // Progress is set in whole seconds. For example, 65400 ms becomes 65.
            owner.seekBar.setProgress((int) (owner.getCurrentPosition() / 1000F));

        }
        handler.postDelayed(this, 1000);
    }

    public ProgressUpdater(LibraryFragment owner, Handler handler) {
        this.owner = owner;
        this.handler = handler;
    }
}
