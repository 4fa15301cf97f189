/*
 * Opens the artist's songs as a new play queue: run() queries by name, builds a new global list,
 * passes it to the music service, then starts the player screen with a prefixed title. Only the
 * name and the row holder are kept.
 */
package app.ui2;

import android.content.Context;
import android.content.Intent;

import com.media.music.mp3.mp3player.Activities.CurrentPlayingList;

import java.util.ArrayList;

import app.data.SongQuery;
import app.media.Song;
import app.globals.AppGlobals;
import app.prefs.AppState;

/**
 * Replaces the global play queue with every song by artistName. It then opens CurrentPlayingList
 * titled "Songs by <artist>".
 */
public class ArtistBelowLimitTask implements Runnable {
    public final String artistName;
    public final ArtistListAdapter.ArtistViewHolder holder;

    public ArtistBelowLimitTask(ArtistListAdapter adapter, String artistName, ArtistListAdapter.ArtistViewHolder holder) {
        this.artistName = artistName;
        this.holder = holder;
    }

    @Override
    public void run() {
        ArrayList<Song> songs = null;
        try {
            // If the query throws, run returns before any assignment, so the earlier queue stays
            // in place and nothing opens.
            songs = SongQuery.getSongsByArtist(artistName);
        } catch (Exception e) {
            return;
        }

        Context context = holder.itemView.getContext();

        // The queue reference is replaced, not cleared, so earlier holders of the old list see no
        // change.
        AppGlobals.queue = new ArrayList<>();
        AppGlobals.queue.addAll(songs);
        AppGlobals.musicService.setQueue(AppGlobals.queue);

        Intent i = new Intent(context, CurrentPlayingList.class);
        AppState.singleSongMode = false;
        // The title is the name with a prefix, e.g. "Blues" becomes "Songs by Blues".
        i.putExtra("playlistname", "Songs by " + artistName);
        context.startActivity(i);
    }
}
