package app.video.list;

import androidx.annotation.NonNull;

import app.prefs.AppState;

import com.media.music.mp3.mp3player.videoplayernew.FoldervideoList;

import java.util.concurrent.TimeUnit;

/**
 * Ad callback for the folder video list. a() records the time, resets the ad counter, then plays
 * the chosen video.
 */
public class FolderVideoAdCallback extends t2.j_2 {

    public final int position;
    public final FoldervideoList activity;

    public FolderVideoAdCallback(FoldervideoList activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void c() {

    }

    @Override
    public void a() {
        AppState.loadInterstitial(activity);
        AppState.adShowing = false;
        // Stored in seconds rather than milliseconds so the value fits the int preference.
        int millis = (int) TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis());
        activity.manager.putInt("mytime", (int) millis);
        AppState.clickCount = 0;

        // Playback is posted to the UI thread because it starts UI work from this callback.
        activity.runOnUiThread(()->FoldervideoList.playVideo(activity,position));
    }

    @Override
    public void b(@NonNull t2.a_2 error) {

    }
}
