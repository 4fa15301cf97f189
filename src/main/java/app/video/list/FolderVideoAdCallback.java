/*
 * Full-screen ad callback bound to one FoldervideoList screen and one list position. A dismissed
 * ad and an ad that fails to show run the same steps, so the video plays either way; before
 * playing, it also calls AppState.loadInterstitial with the activity and clears
 * AppState.adShowing.
 */
package app.video.list;

import androidx.annotation.NonNull;

import app.prefs.AppState;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import com.media.music.mp3.mp3player.videoplayernew.FoldervideoList;

import java.util.concurrent.TimeUnit;

/**
 * Ad callback for the folder video list. onAdDismissedFullScreenContent records the time, resets the ad counter, then plays
 * the chosen video.
 */
public class FolderVideoAdCallback extends FullScreenContentCallback {

    public final int position;
    public final FoldervideoList activity;

    public FolderVideoAdCallback(FoldervideoList activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onAdShowedFullScreenContent() {

    }

    @Override
    public void onAdDismissedFullScreenContent() {
        AppState.loadInterstitial(activity);
        AppState.adShowing = false;
        // Epoch milliseconds are cut to whole seconds and cast to int, e.g. 1,700,000,000,999 ms
        // stores 1,700,000,000.
        int seconds = (int) TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis());
        activity.timePrefs.putInt("mytime", seconds);
        AppState.clickCount = 0;

        // Playback is posted to the activity's UI thread rather than run inside the callback.
        activity.runOnUiThread(()->FoldervideoList.playVideo(activity,position));
    }

    @Override
    public void onAdFailedToShowFullScreenContent(@NonNull AdError error) {
        onAdDismissedFullScreenContent();
    }
}
