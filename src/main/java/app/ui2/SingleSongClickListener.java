/*
 * Handles a tap on a song row of the search list, deciding whether an interstitial ad comes first
 * and then running the tap's action. Tap counting, the loaded ad, the online check and the ad
 * flags all live in static AppState fields shared across screens. The action, repeated in each
 * branch, plays just this song when nothing is selected, replacing AppGlobals.queue and passing it
 * to the music service before opening CurrentPlayingList. When selection mode is active, it
 * instead toggles this song in the adapter's selection. Offline, neither happens and only a toast
 * is shown.
 */
package app.ui2;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Lifecycle;

import com.media.music.mp3.mp3player.Activities.CurrentPlayingList;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import app.media.Song;
import app.globals.AppGlobals;
import app.prefs.AppState;
import app.ui3.LifecycleUtils;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

public class SingleSongClickListener implements View.OnClickListener {
    public final SearchSongAdapter adapter;
    public final SearchSongAdapter.SongViewHolder holder;
    public final Song song;

    public SingleSongClickListener(SearchSongAdapter adapter, SearchSongAdapter.SongViewHolder songView, Song song) {
        this.adapter = adapter;
        this.holder = songView;
        this.song = song;
    }

    @Override
    public void onClick(View v) {
        // Taps are counted here and compared with clickLimit below.
        AppState.clickCount = AppState.clickCount + 1;
        if (AppState.isOnline(adapter.activity)) {
            if (AppState.adsEnabled) {
                // With clickLimit 3, taps one to three skip the ad, and the fourth, giving a count
                // of 4, is the first to reach this branch.
                if (AppState.clickCount > AppState.clickLimit) {
                    if (AppState.interstitialAd != null) {
                        // The ad is shown only while the app is at least STARTED. The callback
                        // below is attached either way, and in this branch the action runs only
                        // from that callback.
                        if (LifecycleUtils.currentLifecycleState().isAtLeast(Lifecycle.State.STARTED)) {
                            AppState.adShowing = true;
                            // Set before show() and cleared again in the dismiss path below.
                            AppState.interstitialAd.show(adapter.activity);
                        }
                        final FullScreenContentCallback c = new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                AppState.loadInterstitial((AppCompatActivity) adapter.activity);
                                AppState.adShowing = false;
                                // Seconds since the epoch, truncated: 1,234,567 ms becomes 1,234.
                                // The result is stored under the key "mytime" through the
                                // adapter's playbackHelper.
                                int myTime = (int) TimeUnit.MILLISECONDS
                                        .toSeconds(System
                                                .currentTimeMillis());

                                adapter.playbackHelper.putInt("mytime",
                                        myTime);
                                // Reset only after an ad has closed or failed, so the next ad
                                // again needs clickLimit plus one taps.
                                AppState.clickCount = 0;
                                final Runnable r = new Runnable() {
                                    @Override
                                    public void run() {
                                        // An empty selection means normal mode, where the tap
                                        // plays only this song. A non-empty one means selection
                                        // mode, where the tap adds or removes it.
                                        if (adapter.selectedSongs.isEmpty()) {
                                            Context context = holder.rootView.getContext();

                                            // A fresh one-song list replaces the global queue
                                            // rather than changing the old list, and the service
                                            // is given that same list.
                                            AppGlobals.queue = new ArrayList<>();
                                            AppGlobals.queue.add(song);
                                            AppGlobals.musicService.setQueue(AppGlobals.queue);

                                            Intent i = new Intent(context, CurrentPlayingList.class);
                                            i.putExtra("playlistname", "Single Song");
                                            context.startActivity(i);
                                        }
                                        else {
                                            if (adapter.selectedSongs.contains(song)) {
                                                adapter.selectedSongs.remove(song);
                                                try {
                                                    // Errors from the adapter's selection callbacks are
                                                    // printed and dropped, so the change to
                                                    // selectedSongs made just before stands.
                                                    adapter.onSelectionClear(); }
                                                catch (Exception e) { e.printStackTrace(); }

                                            } else {
                                                adapter.selectedSongs.add(song);
                                                adapter.markSelected(holder);
                                                try {
                                                    adapter.onSelectionAdd();
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }

                                            }
                                        }
                                    }
                                };
                                // runOnUiThread runs the action at once when already on the UI
                                // thread and posts it otherwise; the view access and activity
                                // start need that thread.
                                adapter.activity.runOnUiThread(r);
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(@NonNull AdError error) {
                                // A failed show is handled like a dismissal, so a new ad is
                                // requested, the count resets and the tapped action still runs.
                                onAdDismissedFullScreenContent();
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                            }
                        };
                        AppState.interstitialAd.setFullScreenContentCallback(c);
                        // The action is left to the callback; nothing else runs on this tap.
                        return;
                    }
                    // Past the limit but no ad is loaded: one is requested and the action runs
                    // now. clickCount is not reset, so each further tap comes here again until an
                    // ad is ready.
                    AppState.loadInterstitial((AppCompatActivity) adapter.activity);
                    AppState.adShowing = false;
                    Log.e("aaaa", "onClick: videotoaudio");

                    final Runnable r = new Runnable() {
                        @Override
                        public void run() {
                            if (adapter.selectedSongs.isEmpty()) {
                                Context context = holder.rootView.getContext();

                                AppGlobals.queue = new ArrayList<>();
                                AppGlobals.queue.add(song);
                                AppGlobals.musicService.setQueue(AppGlobals.queue);

                                Intent i = new Intent(context, CurrentPlayingList.class);
                                i.putExtra("playlistname", "Single Song");
                                context.startActivity(i);
                            }
                            else {
                                if (adapter.selectedSongs.contains(song)) {
                                    adapter.selectedSongs.remove(song);
                                    try {
                                        adapter.onSelectionClear(); }
                                    catch (Exception e) { e.printStackTrace(); }

                                } else {
                                    adapter.selectedSongs.add(song);
                                    adapter.markSelected(holder);
                                    try {
                                        adapter.onSelectionAdd();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                }
                            }
                        }
                    };
                    adapter.activity.runOnUiThread(r);
                } else {
                    final Runnable r = new Runnable() {
                        @Override
                        public void run() {
                            if (adapter.selectedSongs.isEmpty()) {
                                Context context = holder.rootView.getContext();

                                AppGlobals.queue = new ArrayList<>();
                                AppGlobals.queue.add(song);
                                AppGlobals.musicService.setQueue(AppGlobals.queue);

                                Intent i = new Intent(context, CurrentPlayingList.class);
                                i.putExtra("playlistname", "Single Song");
                                context.startActivity(i);
                            }
                            else {
                                if (adapter.selectedSongs.contains(song)) {
                                    adapter.selectedSongs.remove(song);
                                    try {
                                        adapter.onSelectionClear(); }
                                    catch (Exception e) { e.printStackTrace(); }

                                } else {
                                    adapter.selectedSongs.add(song);
                                    adapter.markSelected(holder);
                                    try {
                                        adapter.onSelectionAdd();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                }
                            }
                        }
                    };
                    adapter.activity.runOnUiThread(r);
                }
            } else {
                final Runnable r = new Runnable() {
                    @Override
                    public void run() {
                        if (adapter.selectedSongs.isEmpty()) {
                            Context context = holder.rootView.getContext();

                            AppGlobals.queue = new ArrayList<>();
                            AppGlobals.queue.add(song);
                            AppGlobals.musicService.setQueue(AppGlobals.queue);

                            Intent i = new Intent(context, CurrentPlayingList.class);
                            i.putExtra("playlistname", "Single Song");
                            context.startActivity(i);
                        }
                        else {
                            if (adapter.selectedSongs.contains(song)) {
                                adapter.selectedSongs.remove(song);
                                try {
                                    adapter.onSelectionClear(); }
                                catch (Exception e) { e.printStackTrace(); }

                            } else {
                                adapter.selectedSongs.add(song);
                                adapter.markSelected(holder);
                                try {
                                    adapter.onSelectionAdd();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            }
                        }
                    }
                };
                adapter.activity.runOnUiThread(r);
            }
        } else {
            // Offline taps only show this toast; the song is neither played nor selected, even
            // with ads off.
            Toast.makeText(adapter.activity, "Please Connect The Internet", Toast.LENGTH_SHORT).show();
        }
    }
}
