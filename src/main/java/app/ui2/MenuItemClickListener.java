/*
 * Carries out the choices from two row popups. For a playlist row, item one deletes the playlist
 * and item three opens PlaylistOptionFragment. For a song in a playlist, item one removes the song
 * from the playlist, item three opens SongOptionFragment and item two shares the song. An
 * unmatched id returns false, leaving the event to other handlers. Both fragment paths replace
 * android.R.id.content and add to the back stack, so Back returns to the list.
 */
package app.ui2;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.PopupMenu;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.media.music.mp3.mp3player.R;

import java.util.List;

import app.data.AudioUtils;
import app.data.PlaylistUtils;
import app.globals.AppGlobals;
import app.media.Playlist;
import app.media.Song;
import app.ui.player.PlaylistOptionFragment;
import app.ui.player.SongOptionFragment;

/**
 * Handles two popup menus. type decides how the Object fields are cast: 0 for playlist rows of
 * PlaylistNameAdapter and 1 for songs in a playlist (PlaylistSongAdapter). A mismatch throws
 * ClassCastException.
 */
public final class MenuItemClickListener implements PopupMenu.OnMenuItemClickListener {
	/**
	 * Set only by the constructors, as 0 or 1. Any value other than 0 takes the song branch.
	 */
	public final int type;
	public final Object owner;
	public final View view;
	public final Object item;
	public final Object holder;

	@Override
	public final boolean onMenuItemClick(MenuItem item) {
		switch (type) {
			case 0: {
				PlaylistNameAdapter owner = (PlaylistNameAdapter) this.owner;
				View view = this.view;
				String playlistName = (String) this.item;
				PlaylistNameAdapter.PlaylistViewHolder holder = (PlaylistNameAdapter.PlaylistViewHolder) this.holder;
				int itemId = item.getItemId();
				if (itemId == R.id.one) {
					PlaylistUtils.deletePlaylist(view.getContext(), playlistName);
					// The position is read from the holder when the item is clicked, so it
					// reflects any earlier removals.
					int positionToRemove = holder.getAdapterPosition();
					owner.items.remove(positionToRemove);
					owner.notifyItemRemoved(positionToRemove);
					// Rows from the removed position onward are rebound so they show their new
					// positions.
					owner.notifyItemRangeChanged(positionToRemove, owner.items.size());
					Toast.makeText(view.getContext(), "Done!", Toast.LENGTH_SHORT).show();

					return true;
				} else if (itemId == R.id.three) {
					// The view's context must be an AppCompatActivity, or this cast throws.
					FragmentManager fragmentManager = ((AppCompatActivity) view.getContext()).getSupportFragmentManager();
					FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
					Fragment fragment = new PlaylistOptionFragment();
					Bundle args = new Bundle();
					// The fragment reads the playlist name under the "name" key.
					args.putString("name", playlistName);
					fragment.setArguments(args);
					fragmentTransaction
							.replace(android.R.id.content, fragment)
							.addToBackStack(null)
							.commit();
					return true;
				}
				return false;
			}
			default: {
				SongOptionsClickListener owner1 = (SongOptionsClickListener) this.owner;
				View view1 = this.view;
				Song songToRemove = (Song) this.item;
				PlaylistSongAdapter.SongViewHolder holder1 = (PlaylistSongAdapter.SongViewHolder) this.holder;
				int itemId = item.getItemId();
				if (itemId == R.id.one) {
					// Removes the song from the MediaStore playlist by audio_id, then from the
					// cached playlist in AppGlobals.library.
					String playlistName1 = owner1.adapter.playlistName;
					long audioId = songToRemove.id;
					// The playlist id comes back as a string and is parsed as a long. A
					// non-numeric value throws NumberFormatException.
					String playlistId = PlaylistUtils.getPlaylistId(playlistName1);
					Uri uri = MediaStore.Audio.Playlists.Members.getContentUri("external", Long.parseLong(playlistId));
					// Only rows of this playlist whose audio_id equals the song's id are deleted
					// from MediaStore.
					view1.getContext()
							.getContentResolver()
							.delete(uri, "audio_id = ? ",
									new String[]{Long.toString(audioId)}
							);
					List<Playlist> playlists = AppGlobals.library.playlists;
					// Every cached playlist with a matching name is updated, not just the first
					// one.
					for (Playlist playlist : playlists) {
						if (playlist.name.equals(
								playlistName1
						)) {
							playlist.audioIds.remove(audioId);
						}
					}
					// The row's current adapter position is used, so rows shifted by earlier
					// removals are still removed correctly.
					int positionToRemove1 = holder1.getAdapterPosition();
					owner1.adapter.songs.remove(positionToRemove1);
					owner1.adapter.notifyItemRemoved(positionToRemove1);
					return true;
				} else if (itemId == R.id.three) {
					Context context = view1.getContext();
					Long id = songToRemove.id;
					FragmentManager fragmentManager1 = ((AppCompatActivity) context).getSupportFragmentManager();
					FragmentTransaction fragmentTransaction1 = fragmentManager1.beginTransaction();
					Fragment fragment1 = new SongOptionFragment();
					Bundle args1 = new Bundle();
					// SongOptionFragment gets the song id under "param1".
					args1.putLong("param1", id);
					fragment1.setArguments(args1);

					fragmentTransaction1
							.replace(android.R.id.content, fragment1)
							.addToBackStack(null)
							.commit();
					return true;
				} else if (itemId == R.id.two) {
					AudioUtils.shareSong(view1.getContext(), songToRemove);
					return true;
				}
				return false;
			}
		}
	}

	/**
	 * The menu of a playlist row; view is the clicked view.
	 */
	public MenuItemClickListener(PlaylistNameAdapter adapter, View view, String playlistName, PlaylistNameAdapter.PlaylistViewHolder holder) {
		this.type = 0;
		this.owner = adapter;
		this.view = view;
		this.item = playlistName;
		this.holder = holder;
	}

	/**
	 * The menu of a song row in a playlist, opened by optionsListener.
	 */
	public MenuItemClickListener(SongOptionsClickListener optionsListener, View view, Song song, PlaylistSongAdapter.SongViewHolder holder) {
		this.type = 1;
		this.owner = optionsListener;
		this.view = view;
		this.item = song;
		this.holder = holder;
	}
}
