/*
 * Opens the R.menu.song_options popup for a playlist row and hands item clicks to
 * SongOptionsListener, together with this listener and the row's holder.
 */
package app.ui2;

import android.view.View;

import androidx.appcompat.widget.PopupMenu;

import com.media.music.mp3.mp3player.R;

import app.menu.SongOptionsListener;

public class SongOptionsOpenListener implements View.OnClickListener {
    public final PlaylistAdapter.PlaylistViewHolder holder;
    public final PlaylistAdapter adapter;

    public SongOptionsOpenListener(PlaylistAdapter adapter, PlaylistAdapter.PlaylistViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // Anchored to the row's options button, not necessarily the view that was tapped.
        PopupMenu popup = new PopupMenu(v.getContext(), holder.optionsButton);
        popup.inflate(R.menu.song_options);
        popup.setOnMenuItemClickListener(new SongOptionsListener(this, holder));
        popup.show();
    }
}
