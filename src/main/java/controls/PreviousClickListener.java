package controls;

import android.view.View;

import app.globals.AppGlobals;
import app.ui.player.LibraryFragment;

/**
 * The now-playing bar's previous button: plays the song before the current one (wrapping).
 */
public final class PreviousClickListener implements View.OnClickListener {
    public final LibraryFragment owner;

    public PreviousClickListener(LibraryFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        AppGlobals.musicService.previous();
        AppGlobals.musicService.play();
    }
}
