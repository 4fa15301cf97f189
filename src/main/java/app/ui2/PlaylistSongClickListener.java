/*
 * On tap, replaces the global queue with a new list holding only the bound song. It passes that
 * queue to the music service and opens CurrentPlayingList with the playlist name extra set to
 * "Single Song".
 */
package app.ui2;

import android.content.Intent;
import android.view.View;

import app.globals.AppGlobals;
import app.media.Song;

import com.media.music.mp3.mp3player.Activities.CurrentPlayingList;

import java.util.ArrayList;

public class PlaylistSongClickListener implements View.OnClickListener {
    public final Song song;

    public PlaylistSongClickListener(PlaylistSongAdapter adapter,Song song) {

        this.song = song;
    }

    @Override
    public void onClick(View view) {
        // A fresh list replaces the old queue instead of clearing it, so anything still holding
        // the old list keeps its contents.
        AppGlobals.queue = new ArrayList<>();
        // Creaet a playlist accordign to the selected song
        AppGlobals.queue.add(song);
        AppGlobals.musicService.setQueue(AppGlobals.queue);
        Intent intent = new Intent(view.getContext(), CurrentPlayingList.class);
        intent.putExtra("playlistname", "Single Song");
        view.getContext().startActivity(intent);
    }
}
