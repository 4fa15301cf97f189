package video;

import android.content.Intent;

import app.prefs.AppState;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.media.music.mp3.mp3player.vplayer.MainActivity;
import com.media.music.mp3.mp3player.vplayer.demo.VideoSelectActivity;

import java.util.concurrent.TimeUnit;

/**
 * The older folder browser's interstitial callback for a video tap: when the ad closes it loads
 * the next one, stores the time as "mytime", resets the click count and plays the video as the
 * browser's own tap does (the folder's videos as the next-video queue). An ad that can't be shown
 * leads on the same way.
 */
public class VideoOpenAction extends FullScreenContentCallback {
    public final VideoSelectActivity activity;
    public final int position;

    public VideoOpenAction(VideoSelectActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        AppState.loadInterstitial(activity);
        AppState.adShowing = false;
        activity.timePrefs.putInt("mytime", (int) TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis()));
        AppState.clickCount = 0;
        activity.videoPlaylist.clearNextVideos();
        activity.favoritesStore.setNxtVideoPresent(false);
        activity.videoPlaylist.saveNextVideos(activity.videoItems);
        activity.favoritesStore.setNxtVideoPresent(true);
        Intent intent = new Intent(activity, MainActivity.class);
        intent.putExtra("path", activity.videoItems.get(position).path);
        intent.putExtra("count", activity.videoItems.size());
        intent.putExtra("position", position);
        activity.startActivity(intent);
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError error) {
        onAdDismissedFullScreenContent();
    }
}
