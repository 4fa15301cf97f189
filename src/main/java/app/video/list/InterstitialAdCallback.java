/*
 * Reacts to an interstitial ad closing, or failing to show, by loading the next interstitial,
 * clearing the ad-showing flag, storing the current time in seconds under "mytime", resetting the
 * click counter, and then opening the player for the tapped video. It reads all its context back
 * from the VideoClickListener it was built with: that listener's adapter supplies the activity,
 * stores and row list, and its position picks the tapped row. The row's path is looked up in
 * VideoAllFragment.videoItems. On a match, that list is saved as the play queue and MainActivity
 * is started with the path, list size and matched index.
 */
package app.video.list;

import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.media.music.mp3.mp3player.vplayer.MainActivity;

import java.util.concurrent.TimeUnit;

import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.AdError;
import app.prefs.AppState;
import app.video.VideoEntry;

public class InterstitialAdCallback extends FullScreenContentCallback {
    /**
     * Source of the adapter and row position; set once in the constructor.
     */
    public final VideoClickListener listener;

    @Override
    public void onAdShowedFullScreenContent() {
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        AppState.loadInterstitial((AppCompatActivity) listener.adapter.activity);
        AppState.adShowing = false;

        // Whole seconds since the epoch, truncated and cast to int; for example, 5,999 ms gives 5.
        int CurrentTime = (int) TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis());
        VideoListAdapter adapter = listener.adapter;
        adapter.store.putInt("mytime", CurrentTime);
        // Resetting here means the next ad needs more than clickLimit new clicks.
        AppState.clickCount = 0;

        VideoClickListener listener1 = listener;

        // The tapped row must be a VideoItem or this cast throws; String.valueOf turns a null path
        // into the text "null".
        final String s = String.valueOf(((VideoItem) listener1.adapter.items.get(listener1.position)).path);

        // The loop has no break, so if several entries share the path, MainActivity is started
        // once for each of them, each time with that entry's own index.
        for (int i = 0; i < VideoAllFragment.videoItems.size(); i++) {

            if (s.equals(String.valueOf(((VideoItem) VideoAllFragment.videoItems.get(i)).path))) {
                VideoEntry.saveQueue(listener1.adapter.activity, VideoAllFragment.videoItems);
                listener1.adapter.playerPrefs.setNxtVideoPresent(true);

                Intent intent = new Intent(listener1.adapter.activity, MainActivity.class);
                intent.putExtra("path", s);
                intent.putExtra("count", VideoAllFragment.videoItems.size());
                intent.putExtra("position", i);
                AppState.skipAd = false;
                listener1.adapter.activity.startActivity(intent);


            }

        }
    }

    /**
     * An ad that can't be shown leads on to playback as a dismissed one does.
     */
    @Override
    public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
        onAdDismissedFullScreenContent();
    }

    public InterstitialAdCallback(VideoClickListener listener) {
        this.listener = listener;
    }
}
