package app.menu;

import android.view.MenuItem;

import androidx.appcompat.widget.PopupMenu;

import com.media.music.mp3.mp3player.R;
import com.media.music.mp3.mp3player.services.PlayMusicService;

import app.data.AudioUtils;
import app.globals.AppGlobals;
import app.ui2.PlaylistAdapter;
import app.ui2.SongOptionsOpenListener;

/**
 * The song_options menu of a row of the current list: remove the song from the queue, or share it.
 */
public class SongOptionsListener implements PopupMenu.OnMenuItemClickListener {
    public final SongOptionsOpenListener opener;
    public final PlaylistAdapter.PlaylistViewHolder holder;

    public SongOptionsListener(SongOptionsOpenListener opener, PlaylistAdapter.PlaylistViewHolder holder) {
        this.opener = opener;
        this.holder = holder;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        int index = holder.getAdapterPosition();
        if (index < 0) return false;
        if (item.getItemId() == R.id.one) {
            // The adapter shows the service's queue: the songs after the removed one move up.
            PlayMusicService service = AppGlobals.musicService;
            opener.adapter.playlists.remove(index);
            if (index < service.position) service.position--;
            opener.adapter.notifyItemRemoved(index);
            return true;
        } else if (item.getItemId() == R.id.two) {
            AudioUtils.shareSong(holder.itemView.getContext(), opener.adapter.playlists.get(index));
            return true;
        }
        return false;
    }
}
