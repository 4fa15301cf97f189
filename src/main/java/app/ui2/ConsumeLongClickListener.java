/*
 * Consumes every long press by returning true; the adapter argument is ignored.
 */
package app.ui2;

import android.view.View;

public class ConsumeLongClickListener implements View.OnLongClickListener {
    public ConsumeLongClickListener(SearchSongAdapter adapter) { }

    @Override
    public boolean onLongClick(View v) {
        return true;
    }
}
