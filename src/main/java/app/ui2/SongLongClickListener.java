/*
 * Consumes every long press by returning true and does nothing else, so no click follows it.
 */
package app.ui2;

import android.view.View;

public class SongLongClickListener implements View.OnLongClickListener {
    public SongLongClickListener(SongListAdapter songListAdapter) {
    }

    @Override
    public boolean onLongClick(View v) {
        return true;
    }
}
