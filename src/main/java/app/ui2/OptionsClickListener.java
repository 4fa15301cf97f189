/*
 * Opens the playlist_options popup, anchored to the row's more button, and sends each choice to a
 * type-0 MenuItemClickListener along with the clicked view and the playlist name.
 */
package app.ui2;

import android.view.View;

import androidx.appcompat.widget.PopupMenu;

import com.media.music.mp3.mp3player.R;

public class OptionsClickListener implements View.OnClickListener {
	public final PlaylistNameAdapter adapter;
	public final PlaylistNameAdapter.PlaylistViewHolder holder;
	public final String playlistName;

	public OptionsClickListener(PlaylistNameAdapter adapter, PlaylistNameAdapter.PlaylistViewHolder holder, String playlistName) {
		this.adapter = adapter;
		this.holder = holder;
		this.playlistName = playlistName;

	}

	@Override
	public void onClick(View v) {
		// The anchor is holder.moreButton, while the view v is what MenuItemClickListener later
		// uses for its context.
		PopupMenu popupMenu = new PopupMenu(v.getContext(), holder.moreButton);
		popupMenu.inflate(R.menu.playlist_options);
		popupMenu.setOnMenuItemClickListener(new MenuItemClickListener(adapter, v, playlistName, holder));
		popupMenu.show();
	}
}
