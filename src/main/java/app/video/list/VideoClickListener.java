/*
 * Handles taps on a VideoListAdapter video row. Each tap increments a shared click counter; then
 * connectivity, the ads flag and the counter decide between showing an interstitial and opening
 * the player at once. When offline, only a toast is shown. Opening the player means finding the
 * row's path in VideoAllFragment.videoItems, saving that list as the queue, flagging that a next
 * video exists, and starting MainActivity with the path, count and index. When an interstitial
 * exists, that step is left to InterstitialAdCallback, which reads the adapter and position back
 * from this listener.
 */
package app.video.list;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Lifecycle;

import com.media.music.mp3.mp3player.vplayer.MainActivity;

import app.prefs.AppState;
import app.video.VideoEntry;
import app.ui3.LifecycleUtils;

public class VideoClickListener implements View.OnClickListener {

    public final VideoListAdapter adapter;
    public final int position;

    @Override
    public void onClick(View v) {

        // Counted before the connectivity check, so offline taps also move the counter toward the
        // limit.
        AppState.clickCount++;
        if (AppState.isOnline(adapter.activity)) {

            if (AppState.adsEnabled) {
                // The test is strictly greater than: with clickLimit 2, the third tap is the first
                // to reach the ad branch.
                if (AppState.clickCount > AppState.clickLimit) {

                    // When an ad exists, the player is opened from
                    // InterstitialAdCallback.onAdDismissedFullScreenContent, not here. The callback is attached
                    // whether or not show() ran.
                    if (AppState.interstitialAd != null) {
                        Lifecycle.State state = LifecycleUtils.currentLifecycleState();
                        // Below STARTED the ad is not shown and the player is not opened on this
                        // tap.
                        if (state.isAtLeast(Lifecycle.State.STARTED)) {
                            AppState.adShowing = true;
                            AppState.interstitialAd.show(adapter.activity);
                        }
                        AppState.interstitialAd.setFullScreenContentCallback(new InterstitialAdCallback(this));
                    } else {
                        // No ad is ready, so one is requested for later and the player opens at
                        // once. The counter is not reset, so the next tap checks for an ad again.
                        AppState.loadInterstitial((AppCompatActivity) adapter.activity);
                        AppState.adShowing = false;
                        Log.e("aaaa", "onClick: videotoaudio");

                        // position indexes the adapter's list, while the index passed on is the
                        // match's position in VideoAllFragment.videoItems, which can differ.
                        final String s = String.valueOf(((VideoItem) adapter.items.get(position)).path);

                        for (int i = 0; i < VideoAllFragment.videoItems.size(); i++) {
                            if (s.equals(String.valueOf(((VideoItem) VideoAllFragment.videoItems.get(i)).path))) {
                                VideoEntry.saveQueue(adapter.activity, VideoAllFragment.videoItems);
                                adapter.playerPrefs.setNxtVideoPresent(true);
                                Intent intent = new Intent(adapter.activity, MainActivity.class);
                                intent.putExtra("path", s);
                                intent.putExtra("count", VideoAllFragment.videoItems.size());
                                intent.putExtra("position", i);
                                AppState.skipAd = false;
                                adapter.activity.startActivity(intent);
                            }
                        }

                    }

                } else {
                    // At or under the limit the player opens directly and the counter keeps
                    // growing.
                    final String s = String.valueOf(((VideoItem) adapter.items.get(position)).path);

                    for (int i = 0; i < VideoAllFragment.videoItems.size(); i++) {
                        if (s.equals(String.valueOf(((VideoItem) VideoAllFragment.videoItems.get(i)).path))) {
                            VideoEntry.saveQueue(adapter.activity, VideoAllFragment.videoItems);
                            adapter.playerPrefs.setNxtVideoPresent(true);
                            Intent intent = new Intent(adapter.activity, MainActivity.class);
                            intent.putExtra("path", s);
                            intent.putExtra("count", VideoAllFragment.videoItems.size());
                            intent.putExtra("position", i);
                            AppState.skipAd = false;
                            adapter.activity.startActivity(intent);
                        }
                    }

                }

            } else {

                // With ads disabled, the counter is still incremented but never checked.
                final String s = String.valueOf(((VideoItem) adapter.items.get(position)).path);

                for (int i = 0; i < VideoAllFragment.videoItems.size(); i++) {
                    if (s.equals(String.valueOf(((VideoItem) VideoAllFragment.videoItems.get(i)).path))) {
                        VideoEntry.saveQueue(adapter.activity, VideoAllFragment.videoItems);
                        adapter.playerPrefs.setNxtVideoPresent(true);
                        Intent intent = new Intent(adapter.activity, MainActivity.class);
                        intent.putExtra("path", s);
                        intent.putExtra("count", VideoAllFragment.videoItems.size());
                        intent.putExtra("position", i);
                        AppState.skipAd = false;
                        adapter.activity.startActivity(intent);
                    }
                }

            }

        } else {
            Toast.makeText(adapter.activity, "Please Connect The Internet", Toast.LENGTH_SHORT).show();
        }


    }

    /**
     * Keeps the adapter and the row position fixed at bind time.
     */
    public VideoClickListener(VideoListAdapter adapter, int position) {

        this.adapter = adapter;

        this.position = position;
    }

}
