/*
 * Opens the song list for one genre when its row is clicked, sometimes after an interstitial ad.
 * Every click adds to AppState.clickCount. When the device is offline, a toast is shown and
 * nothing else happens. When ads are on and the count is past clickLimit, a loaded ad is shown and
 * the list opens from its callback; if no ad is loaded, a new one is requested and the list opens
 * at once. Opening reloads the genre's songs into a new AppGlobals.queue, passes that queue to
 * musicService, clears singleSongMode and starts CurrentPlayingList with the "playlistname" extra.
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

import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.AdError;
import app.data.SongQuery;
import app.globals.AppGlobals;
import app.media.Song;
import app.prefs.AppState;
import app.ui3.LifecycleUtils;

public class GenreClickListener implements View.OnClickListener {
	public final GenreAdapter adapter;
	public final String playlistName;
	public final GenreAdapter.GenreViewHolder holder;

	public GenreClickListener(GenreAdapter adapter, String playlistName, GenreAdapter.GenreViewHolder holder) {
		this.adapter = adapter;
		this.playlistName = playlistName;
		this.holder = holder;
	}

	@Override
	public void onClick(View v) {
		// The counter goes up before the online check, so clicks made while offline also count
		// toward the ad limit.
		AppState.clickCount++;
		if (AppState.isOnline(adapter.activity)) {
			if (AppState.adsEnabled) {
				// Once enough clicks have been counted an interstitial ad is shown before opening the list
				if (AppState.clickCount > AppState.clickLimit) {
					// The limit test is strict. With a clickLimit of 3, clicks one to three open
					// the list directly and the fourth click reaches this point.
					if (AppState.interstitialAd != null) {
						// The ad is shown only while the current lifecycle is at least STARTED.
						// Otherwise adShowing stays unchanged and only the callback below is
						// registered.
						if (LifecycleUtils.currentLifecycleState().isAtLeast(Lifecycle.State.STARTED)) {
							AppState.adShowing = true;
							AppState.interstitialAd.show(adapter.activity);
						}
						// The list opens from onAdDismissedFullScreenContent, which an ad that fails to
						// show runs too.
						AppState.interstitialAd.setFullScreenContentCallback(
								new FullScreenContentCallback() {
									@Override
									public void onAdDismissedFullScreenContent() {
										// When the ad closes, a new ad is requested, adShowing is
										// cleared, the time in seconds is saved under "mytime" in
										// the adapter's latest PreferenceStore, and clickCount
										// goes back to 0.
										AppState.loadInterstitial((AppCompatActivity) adapter.activity);
										AppState.adShowing = false;
										// toSeconds truncates, so 5,999 ms becomes 5. The int cast
										// holds values up to 2,147,483,647 seconds.
										int seconds = (int) TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis());
										adapter.playbackHelper.putInt("mytime", seconds);
										AppState.clickCount = 0;
										// The opening is posted to the UI thread of
										// adapter.activity before it touches views or starts an
										// activity.
										adapter.activity.runOnUiThread(new Runnable() {
											@Override
											public void run() {
												// The songs are queried again at click time, so the
												// queue matches the current data rather than the
												// data at bind time.
												ArrayList<Song> list = SongQuery.getSongsByGenre(playlistName);
												Context context = holder.itemView.getContext();
												// Each click builds a new list object.
												AppGlobals.queue = new ArrayList<>();
												AppGlobals.queue.addAll(list);
												// The service gets the same list object that was
												// just stored in AppGlobals.queue.
												AppGlobals.musicService.setQueue(AppGlobals.queue);
												Intent videoList = new Intent(context, CurrentPlayingList.class);
												videoList.putExtra("playlistname", playlistName);
												AppState.singleSongMode = false;
												context.startActivity(videoList);
											}
										});
									}


									@Override
									public void onAdShowedFullScreenContent() {

									}

									@Override
									public void onAdFailedToShowFullScreenContent(@NonNull AdError error) {
										onAdDismissedFullScreenContent();
									}
								}
						);
					} else {
						// No ad is loaded yet, so one is requested and the list opens right away.
						// clickCount is not reset here, so every later click stays past the limit
						// until an ad is dismissed.
						AppState.loadInterstitial((AppCompatActivity) adapter.activity);
						AppState.adShowing = false;
						Log.e("aaaa", "onClick: videotoaudio");
						adapter.activity.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								ArrayList<Song> list = SongQuery.getSongsByGenre(playlistName);
								Context context = holder.itemView.getContext();
								AppGlobals.queue = new ArrayList<>();
								AppGlobals.queue.addAll(list);
								AppGlobals.musicService.setQueue(AppGlobals.queue);
								Intent videoList = new Intent(context, CurrentPlayingList.class);
								videoList.putExtra("playlistname", playlistName);
								AppState.singleSongMode = false;
								context.startActivity(videoList);
							}
						});
					}
				} else {
					// The count is still within the limit, so the list opens without an ad.
					adapter.activity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							ArrayList<Song> list = SongQuery.getSongsByGenre(playlistName);
							Context context = holder.itemView.getContext();
							AppGlobals.queue = new ArrayList<>();
							AppGlobals.queue.addAll(list);
							AppGlobals.musicService.setQueue(AppGlobals.queue);
							Intent videoList = new Intent(context, CurrentPlayingList.class);
							videoList.putExtra("playlistname", playlistName);
							AppState.singleSongMode = false;
							context.startActivity(videoList);
						}
					});
				}
			} else {
				// Ads are off, so the list opens directly.
				adapter.activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						ArrayList<Song> list = SongQuery.getSongsByGenre(playlistName);
						Context context = holder.itemView.getContext();
						AppGlobals.queue = new ArrayList<>();
						AppGlobals.queue.addAll(list);
						AppGlobals.musicService.setQueue(AppGlobals.queue);
						Intent videoList = new Intent(context, CurrentPlayingList.class);
						videoList.putExtra("playlistname", playlistName);
						AppState.singleSongMode = false;
						context.startActivity(videoList);
					}
				});
			}
		}else{
			// While offline, only this toast appears and no queue is built.
			Toast.makeText(adapter.activity, "Please Connect The Internet", Toast.LENGTH_SHORT).show();
		}
	}
}
