package handlers;

import android.view.View;
import android.widget.Toast;

import androidx.lifecycle.Lifecycle;

import app.prefs.AppState;
import app.ui3.LifecycleUtils;
import app.video.list.FolderVideoAdCallback;
import app.video.list.FolderVideoPositionTask;
import app.video.list.FolderVideoRefreshTask;
import app.video.list.FolderVideoRetryTask;
import app.video.list.ItemClickListener;

import com.media.music.mp3.mp3player.videoplayernew.FoldervideoList;

/**
 * A tap on a video of a folder's list (FoldervideoList). It counts the click and refuses offline.
 * Past the click limit a loaded interstitial shows first and FolderVideoAdCallback plays the video
 * when it closes; with no interstitial loaded one is requested and the video plays at once
 * (FolderVideoRetryTask). Under the limit (FolderVideoPositionTask) or with ads off
 * (FolderVideoRefreshTask) it plays at once.
 */
public class FolderVideoClickListener implements ItemClickListener {
    public final FoldervideoList activity;

    public FolderVideoClickListener(FoldervideoList activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(View v, int position) {
        AppState.clickCount++;
        if (!AppState.isOnline(activity)) {
            Toast.makeText(activity, "Please Connect The Internet", Toast.LENGTH_SHORT).show();
        } else if (!AppState.adsEnabled) {
            activity.runOnUiThread(new FolderVideoRefreshTask(activity, position));
        } else if (AppState.clickCount <= AppState.clickLimit) {
            activity.runOnUiThread(new FolderVideoPositionTask(activity, position));
        } else if (AppState.interstitialAd != null) {
            if (LifecycleUtils.currentLifecycleState().isAtLeast(Lifecycle.State.STARTED)) {
                AppState.adShowing = true;
                AppState.interstitialAd.show(activity);
            }
            AppState.interstitialAd.setFullScreenContentCallback(new FolderVideoAdCallback(activity, position));
        } else {
            AppState.loadInterstitial(activity);
            AppState.adShowing = false;
            activity.runOnUiThread(new FolderVideoRetryTask(activity, position));
        }
    }
}
