/*
 * Opens a playlist row: it loads the named playlist's songs, makes them the shared queue, passes
 * that queue to the music service and starts CurrentPlayingList titled with the playlist name. The
 * adapter argument is not kept.
 */
package app.ui2;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.media.music.mp3.mp3player.Activities.CurrentPlayingList;

import java.util.ArrayList;

import app.data.PlaylistUtils;
import app.globals.AppGlobals;
import app.media.Song;

public class PlaylistOpenListener implements View.OnClickListener {
	public final String playlistName;
	public final PlaylistNameAdapter.PlaylistViewHolder holder;

	public PlaylistOpenListener(PlaylistNameAdapter adapter, String playlistName, PlaylistNameAdapter.PlaylistViewHolder holder) {
		this.playlistName = playlistName;
		this.holder = holder;
	}

	@Override
	public void onClick(View v) {
		ArrayList<Song> list = PlaylistUtils.getPlaylistSongs(playlistName);
		Context context = holder.itemView.getContext();
		AppGlobals.queue = new ArrayList<>();
		AppGlobals.queue.addAll(list);
		// Unlike the artist path, single-song mode is not changed here, so it keeps its last
		// value.
		AppGlobals.musicService.setQueue(AppGlobals.queue);
		Intent videoList = new Intent(context, CurrentPlayingList.class);
		videoList.putExtra("playlistname", playlistName);
		context.startActivity(videoList);
		// The row is left enabled after the screen opens.
		holder.itemView.setEnabled(true);
	}
}
