/*
 * Opens an artist's songs without the ad bookkeeping. It fetches the songs, replaces the shared
 * queue, hands the queue to the music service, clears single-song mode and starts
 * CurrentPlayingList titled "Songs by " plus the artist. The host argument is not kept.
 */
package app.ui2;

import android.content.Context;
import android.content.Intent;

import app.data.SongQuery;
import app.media.Song;
import app.globals.AppGlobals;
import app.prefs.AppState;
import com.media.music.mp3.mp3player.Activities.CurrentPlayingList;

import java.util.ArrayList;

public class ArtistAdLoadTask implements Runnable {
    public final String query;
    public final ArtistListAdapter.ArtistViewHolder holder;
    public ArtistAdLoadTask(ArtistListAdapter host, final String query, ArtistListAdapter.ArtistViewHolder holder) {
        this.query = query;
        this.holder = holder;
    }

    @Override
    public void run() {
        ArrayList<Song> songs = null;
        try {
            songs = SongQuery.getSongsByArtist(query);
        }catch (Exception ex){
            // A failed lookup ends the task quietly, and the queue and screen are left as they
            // were.
            return;
        }
        Context context = holder.itemView.getContext();
        // A new list replaces the shared queue and is handed to the service.
        AppGlobals.queue = new ArrayList<>();
        AppGlobals.queue.addAll(songs);

        AppGlobals.musicService.setQueue(AppGlobals.queue);
        Intent intent = new Intent(context, CurrentPlayingList.class);
        // False marks a multi-song queue; SongToggleClickListener sets it true when it queues a
        // single song.
        AppState.singleSongMode = false;
        intent.putExtra("playlistname", "Songs by " + query);
        context.startActivity(intent);


    }
}
