/*
 * Opens the song popup menu anchored on the clicked view and passes each choice to a
 * SongMenuItemListener for the same position.
 */
package app.ui2;

import android.view.View;
import android.widget.PopupMenu;

import com.media.music.mp3.mp3player.R;

import java.util.Objects;

public class SongMenuClickListener implements View.OnClickListener {
    public final SongListAdapter songMenu;
    public final int position;

    public SongMenuClickListener(SongListAdapter songMenu, int position) {
        this.songMenu = songMenu;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        SongListAdapter songMenus = songMenu;
        // Throws NullPointerException before any menu appears if no adapter was given.
        Objects.requireNonNull(songMenus);
        PopupMenu popupMenu = new PopupMenu(view.getContext(), view);
        popupMenu.inflate(R.menu.popupmenu);
        popupMenu.show();
        // Setting the listener after show() still works because item clicks arrive later on the UI
        // thread.
        popupMenu.setOnMenuItemClickListener(new SongMenuItemListener(songMenus, position));
    }
}
