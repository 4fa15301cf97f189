/*
 * Opens an album when its row is tapped. Each tap raises AppState.clickCount. When online, it
 * builds a new queue from the album's songs, hands it to the music service and starts
 * CurrentPlayingList with the album name as "playlistname". With ads on, clickCount past
 * clickLimit and an interstitial loaded, the ad is shown first. The album then opens from the ad's
 * dismiss or failure callback, which also resets the count, stores the time and requests the next
 * ad. Offline taps only show a toast, though the count still rises.
 */
package app.ui2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Lifecycle;

import app.data.SongQuery;
import app.media.Song;
import app.globals.AppGlobals;
import app.prefs.AppState;
import app.ui3.LifecycleUtils;
import com.media.music.mp3.mp3player.Activities.CurrentPlayingList;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

public class AlbumOpenListener implements View.OnClickListener {
    public final AlbumAdapter albumAdapter;
    /**
     * The album name, used both for the song query and for the "playlistname" extra.
     */
    public final String playlistName;
    /**
     * Its root view's context starts the next screen.
     */
    public final AlbumAdapter.AlbumViewHolder holder;

    public AlbumOpenListener(AlbumAdapter albumAdapter, String playlistName, AlbumAdapter.AlbumViewHolder holder) {
        this.albumAdapter = albumAdapter;
        this.playlistName = playlistName;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // The count rises on every tap, online or offline and with ads on or off, before any
        // check.
        AppState.clickCount++;
        // Offline, nothing opens; the toast at the end is the only result.
        if (AppState.isOnline(albumAdapter.activity)) {
            if (AppState.adsEnabled) {
                // An ad is involved only after clickCount passes clickLimit; with limit 3 that
                // is the fourth tap.
                if (AppState.clickCount > AppState.clickLimit) {
                    // With an ad loaded, this method does not open the album itself; only the
                    // callback below does.
                    if((AppState.interstitialAd != null)) {
                        // adShowing is set only while the current lifecycle is at least STARTED;
                        // the callback below is registered either way.
                        if (LifecycleUtils.currentLifecycleState().isAtLeast(Lifecycle.State.STARTED)) {
                            AppState.adShowing = true;
                            AppState.interstitialAd.show(albumAdapter.activity);
                        }

                        // Dismissal and a failure to show share one handler, so both reset the
                        // count and open the album the same way.
                        AppState.interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {

                            @Override
                            public void onAdDismissedFullScreenContent() {
                                // The next interstitial is requested at once. Until it loads,
                                // interstitialAd still holds this ad, unless the load fails and
                                // sets it to null.
                                AppState.loadInterstitial((AppCompatActivity) albumAdapter.activity);
                                AppState.adShowing = false;
                                // Milliseconds since the epoch become whole seconds, so 12,345 ms
                                // is stored as 12 under "mytime".
                                int timeInSec = (int) TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis());
                                albumAdapter.imageLoader.putInt("mytime", timeInSec);
                                // After the reset, the next clickLimit taps open albums directly.
                                AppState.clickCount = 0;
                                albumAdapter.activity.runOnUiThread(new Runnable() {
                                    public void run() {
                                        ArrayList<Song> albumSongs = SongQuery.getSongsByAlbum(playlistName);
                                        Context context = holder.root.getContext();
                                        // A new list replaces AppGlobals.queue rather than
                                        // clearing the old one, so a list the service was handed
                                        // earlier is not changed here.
                                        AppGlobals.queue = new ArrayList<>();
                                        AppGlobals.queue.addAll(albumSongs);
                                        AppGlobals.musicService.setQueue(AppGlobals.queue);
                                        Intent intent = new Intent(context, CurrentPlayingList.class);
                                        intent.putExtra("playlistname", playlistName);
                                        AppState.singleSongMode = false;
                                        context.startActivity(intent);
                                    }
                                });
                            }

                            // An ad that can't be shown opens the album as a dismissed one does.
                            @Override
                            public void onAdFailedToShowFullScreenContent(@NonNull AdError error) {
                                onAdDismissedFullScreenContent();
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                            }
                        });
                    }else {
                        // Past the limit but with no ad loaded: one is requested and the album
                        // opens at once. clickCount is not reset, so the next tap checks for an ad
                        // again.
                        AppState.loadInterstitial((AppCompatActivity) albumAdapter.activity);
                        AppState.adShowing = false;
                        Log.e("aaaa", "onClick: videotoaudio");
                        albumAdapter.activity.runOnUiThread(new Runnable() {
                            public void run() {
                                ArrayList<Song> albumSongs = SongQuery.getSongsByAlbum(playlistName);
                                Context context = holder.root.getContext();
                                AppGlobals.queue = new ArrayList<>();
                                AppGlobals.queue.addAll(albumSongs);
                                AppGlobals.musicService.setQueue(AppGlobals.queue);
                                Intent intent = new Intent(context, CurrentPlayingList.class);
                                intent.putExtra("playlistname", playlistName);
                                AppState.singleSongMode = false;
                                context.startActivity(intent);
                            }
                        });
                    }

                } else {
                    // The limit is not yet passed, so the album opens straight away with no ad.
                    albumAdapter.activity.runOnUiThread(new Runnable() {
                        public void run() {
                            ArrayList<Song> albumSongs = SongQuery.getSongsByAlbum(playlistName);

                            Context context = holder.root.getContext();
                            AppGlobals.queue = new ArrayList<>();
                            AppGlobals.queue.addAll(albumSongs);

                            AppGlobals.musicService.setQueue(AppGlobals.queue);
                            Intent intent = new Intent(context, CurrentPlayingList.class);

                            intent.putExtra("playlistname", playlistName);
                            AppState.singleSongMode = false;
                            context.startActivity(intent);
                        }
                    });
                }
            } else {
                // Ads off: the album opens directly, and clickCount is never reset on this path.
                albumAdapter.activity.runOnUiThread(new Runnable() {
                    public void run() {
                        ArrayList<Song> albumSongs = SongQuery.getSongsByAlbum(playlistName);

                        Context context = holder.root.getContext();
                        AppGlobals.queue = new ArrayList<>();
                        AppGlobals.queue.addAll(albumSongs);

                        AppGlobals.musicService.setQueue(AppGlobals.queue);
                        Intent intent = new Intent(context, CurrentPlayingList.class);

                        intent.putExtra("playlistname", playlistName);
                        AppState.singleSongMode = false;
                        context.startActivity(intent);
                    }
                });
            }
        }else {
            Toast.makeText(albumAdapter.activity, "Please Connect The Internet", Toast.LENGTH_SHORT).show();
        }
    }
}
