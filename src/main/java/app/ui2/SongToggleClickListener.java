/*
 * Handles a click on a song row. With no selection it plays only that song: it replaces the queue
 * with it, sets single-song mode and opens CurrentPlayingList titled "Single Song". With a
 * selection active it adds or removes the song in adapter.selectedSongs, updates the row's look
 * and asks the host to refresh. All of this runs through runOnUiThread.
 */
package app.ui2;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import app.media.Song;
import app.globals.AppGlobals;
import app.prefs.AppState;
import app.ui.player.TracksFragment;
import com.media.music.mp3.mp3player.Activities.CurrentPlayingList;

import java.util.ArrayList;

public class SongToggleClickListener implements View.OnClickListener {

    public final SongAdapter adapter;
    public final SongAdapter.SongViewHolder holder;
    public final Song song;

    public SongToggleClickListener(SongAdapter adapter, SongAdapter.SongViewHolder holder, Song song) {
        this.adapter = adapter;
        this.holder = holder;
        this.song = song;
    }

    @Override
    public void onClick(View view) {
        adapter.activity.runOnUiThread(new Runnable() {
            public void run() {
                // Set on every click, in both branches.
                SongAdapter.lastClickCode = 111;
                if (adapter.selectedSongs.isEmpty()) {
                    final Context context = holder.root.getContext();
                    // A new one-item list replaces the shared queue and is handed to the service.
                    AppGlobals.queue = new ArrayList<>();
                    AppGlobals.queue.add(song);
                    AppGlobals.musicService.setQueue(AppGlobals.queue);
                    AppState.singleSongMode = true;
                    Intent intent = new Intent(context, CurrentPlayingList.class);

                    intent.putExtra("playlistname", "Single Song");
                    context.startActivity(intent);
                } else {
                    // contains and remove match by Song.equals.
                    if (adapter.selectedSongs.contains(song)) {
                        adapter.selectedSongs.remove(song);
                        // bindArtwork reads the adapter's shared currentSong, so it is set to this
                        // song first; otherwise the row would get the last bound song's art.
                        adapter.currentSong = song;
                        adapter.bindArtwork(holder);
                    } else {
                        adapter.selectedSongs.add(song);
                        adapter.markSelected(holder);
                    }
                    // The host may not be a TracksFragment; a failed cast is only printed.
                    try {
                        ((TracksFragment) adapter.host).refreshSelection();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }
}
