/*
 * Opens the popupmenu menu anchored on the tapped view. Menu choices go to a TrackMenuItemListener
 * built with the same adapter and row position.
 */
package app.ui2;

import android.view.View;
import android.widget.PopupMenu;

import com.media.music.mp3.mp3player.R;

public class SongListOptionsClickListener implements View.OnClickListener {
    public final SongAdapter owner;
    public final int position;

    public SongListOptionsClickListener(SongAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        PopupMenu popup = new PopupMenu(view.getContext(), view);
        popup.inflate(R.menu.popupmenu);
        popup.show();
        // Setting the listener after show() still works, because item taps arrive only later on
        // the UI thread.
        popup.setOnMenuItemClickListener(new TrackMenuItemListener(owner, position));
    }
}
