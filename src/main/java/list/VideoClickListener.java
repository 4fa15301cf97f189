package list;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.RecyclerView;

import app.prefs.AppState;
import app.ui2.ItemClickSupport;
import app.ui3.LifecycleUtils;
import app.video.VideoEntry;

import com.google.android.gms.ads.FullScreenContentCallback;
import com.media.music.mp3.mp3player.settings.VideoFolder;
import com.media.music.mp3.mp3player.vplayer.MainActivity;

/**
 * A tap on a video of the search list (VideoFolder): it plays the video once the gate that every
 * video tap passes (playsNow) lets it, or after the interstitial. The player
 * gets the shown list as its next-video queue.
 */
public class VideoClickListener implements ItemClickSupport.OnItemClickListener {
    public final VideoFolder activity;

    public VideoClickListener(VideoFolder activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(RecyclerView recyclerView, int position, View v) {
        FullScreenContentCallback afterAd = new FullScreenContentCallback() {
            @Override
            public void onAdDismissedFullScreenContent() {
                AppState.loadInterstitial(activity);
                AppState.adShowing = false;
                AppState.clickCount = 0;
                play(position);
            }
        };
        if (playsNow(activity, afterAd)) {
            play(position);
        }
    }

    /** Starts the video player on the shown list's video at position. */
    public void play(int position) {
        activity.playerPrefs.setNxtVideoPresent(false);
        VideoEntry.saveQueue(activity, activity.videoLists);
        activity.playerPrefs.setNxtVideoPresent(true);
        Intent intent = new Intent(activity, MainActivity.class);
        intent.putExtra("path", activity.videoLists.get(position).path);
        intent.putExtra("count", activity.videoLists.size());
        intent.putExtra("position", position);
        activity.startActivity(intent);
    }

    /**
     * The video taps' gate: counts the click; offline it shows a toast and nothing plays. Past the
     * click limit a loaded interstitial shows first and afterAd plays the video when it closes;
     * with none loaded, one is requested. Returns whether the video plays at once.
     */
    public static boolean playsNow(AppCompatActivity activity, FullScreenContentCallback afterAd) {
        AppState.clickCount++;
        if (!AppState.isOnline(activity)) {
            Toast.makeText(activity, "Please Connect The Internet", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (AppState.adsEnabled && AppState.clickCount > AppState.clickLimit) {
            if (AppState.interstitialAd != null) {
                if (LifecycleUtils.currentLifecycleState().isAtLeast(Lifecycle.State.STARTED)) {
                    AppState.adShowing = true;
                    AppState.interstitialAd.show(activity);
                }
                AppState.interstitialAd.setFullScreenContentCallback(afterAd);
                return false;
            }
            AppState.loadInterstitial(activity);
            AppState.adShowing = false;
        }
        return true;
    }
}
