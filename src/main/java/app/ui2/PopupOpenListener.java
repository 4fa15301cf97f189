/*
 * Opens the popup menu from R.menu.popupmenu anchored on the tapped view, and routes its item
 * clicks to RingtoneMenuListener with the row position captured at construction.
 */
package app.ui2;

import android.view.View;
import android.widget.PopupMenu;

import com.media.music.mp3.mp3player.R;

public class PopupOpenListener implements View.OnClickListener {
    public final SearchSongAdapter adapter;
    public final int position;

    public PopupOpenListener(SearchSongAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        PopupMenu popup = new PopupMenu(view.getContext(), view);
        popup.inflate(R.menu.popupmenu);
        popup.show();
        // Setting the listener after show() still works, because item clicks only arrive from
        // later user taps.
        popup.setOnMenuItemClickListener(new RingtoneMenuListener(adapter, position));
    }
}
