/*
 * Runs after an interstitial started from the artist list closes. It loads the next interstitial
 * and clears the showing flag. It then stores the current time in seconds under "mytime" and
 * resets the click counter. Last, on the UI thread, it puts the artist's songs in the shared queue
 * and opens CurrentPlayingList. A failure to show follows the same path.
 */
package app.ui2;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import app.data.SongQuery;
import app.media.Song;
import app.globals.AppGlobals;
import app.prefs.AppState;
import com.media.music.mp3.mp3player.Activities.CurrentPlayingList;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

public class ArtistAdCallback extends FullScreenContentCallback {
    public final ArtistListAdapter host;
    public final String query;
    public final ArtistListAdapter.ArtistViewHolder holder;

    public ArtistAdCallback(ArtistListAdapter host, final String query, ArtistListAdapter.ArtistViewHolder holder) {
        this.host = host;
        this.query = query;
        this.holder = holder;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        AppState.loadInterstitial((AppCompatActivity) host.activity);
        AppState.adShowing = false;

        // Seconds since the epoch cast to int; a value such as 1,700,000,000 still fits below the
        // int limit.
        int timeInSec = (int) TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis());
        // The ad time is written through the adapter's PreferenceStore, which is made again
        // whenever a holder is created.
        host.artistActions.putInt("mytime", timeInSec);
        AppState.clickCount = 0;


        host.activity.runOnUiThread(new Runnable() {
            public void run() {
                ArrayList<Song> songs = null;
                try {
                    songs = SongQuery.getSongsByArtist(query);
                }catch (Exception ex){
                    // If the lookup throws, no screen opens, but the time and counter above are
                    // already updated.
                    return;
                }
                Context context = holder.itemView.getContext();
                AppGlobals.queue = new ArrayList<>();
                AppGlobals.queue.addAll(songs);

                // The service gets the queue before the screen starts, so the list it shows
                // matches what plays.
                AppGlobals.musicService.setQueue(AppGlobals.queue);
                Intent intent = new Intent(context, CurrentPlayingList.class);
                AppState.singleSongMode = false;
                intent.putExtra("playlistname", "Songs by " + query);
                context.startActivity(intent);
            }
        });



    }

    /**
     * An ad that fails to show is handled as a dismissed one: the counter is reset and the songs open.
     */
    @Override
    public void onAdFailedToShowFullScreenContent(@NonNull AdError error) {
        onAdDismissedFullScreenContent();
    }

    @Override
    public void onAdShowedFullScreenContent() {

    }
}
