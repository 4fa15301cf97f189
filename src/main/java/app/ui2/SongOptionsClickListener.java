/*
 * Opens the view_playlist_options popup menu anchored on the row's options button. It hands this
 * listener, the tapped view, the song and the holder to a MenuItemClickListener that handles the
 * choice.
 */
package app.ui2;

import android.view.View;

import androidx.appcompat.widget.PopupMenu;

import app.media.Song;

import com.media.music.mp3.mp3player.R;

public class SongOptionsClickListener implements View.OnClickListener{
    public final PlaylistSongAdapter adapter;
    public final PlaylistSongAdapter.SongViewHolder holder;
    public final Song song;

    public SongOptionsClickListener(PlaylistSongAdapter adapter, PlaylistSongAdapter.SongViewHolder holder, Song song) {
        this.adapter = adapter;
        this.holder = holder;
        this.song = song;
    }

    @Override
    public void onClick(View view) {
        // The anchor is the holder's options button, the same view PlaylistSongAdapter attaches
        // this listener to.
        PopupMenu popupMenu = new PopupMenu(view.getContext(), holder.optionsButton);
        popupMenu.inflate(R.menu.view_playlist_options);
        popupMenu.setOnMenuItemClickListener(new MenuItemClickListener(this,view,song,holder));
        popupMenu.show();

    }

}
