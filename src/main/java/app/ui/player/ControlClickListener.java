/*
 * Routes a click on a player bar button to the action chosen by kind: go to the next track and
 * start it, jump ten seconds ahead in the owning LibraryFragment, or dismiss a dialog.
 */
package app.ui.player;

import android.app.Dialog;
import android.view.View;

import app.globals.AppGlobals;

public final class ControlClickListener implements View.OnClickListener {

    // 0: next track, 1: skip forward, otherwise: dismiss the dialog
    public final int kind;
    public final Object target;

    public ControlClickListener(LibraryFragment source, int kind) {

        this.target = source;
        this.kind = kind;
    }

    public ControlClickListener(Dialog source) {

        // Kind 2 is never 0 or 1, so onClick always takes the default branch and dismisses this
        // dialog.
        kind = 2;
        target = source;
    }

    @Override
    public final void onClick(View view) {

        switch (kind) {
            case 0:
                AppGlobals.musicService.playNext();
                AppGlobals.musicService.play();
                break;
            case 1:
                // The cast holds because kind 1 can only come from the fragment constructor; at
                // 42000 ms the seek targets 52000 ms.
                LibraryFragment fragment = (LibraryFragment) this.target;
                fragment.seekTo(fragment.getCurrentPosition() + 10000);
                break;
            default:
                ((Dialog) this.target).dismiss();
        }
    }
}
