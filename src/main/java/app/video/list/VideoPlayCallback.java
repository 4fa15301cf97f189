package app.video.list;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import app.prefs.AppState;

import java.util.concurrent.TimeUnit;

/**
 * Ad callback for playing one video. a() resets the ad state, then plays the video at position.
 */
public class VideoPlayCallback extends t2.j_2 {

    public final VideoGalleryFragment fragment;
    public final int position;


    public VideoPlayCallback(VideoGalleryFragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public void c() {


    }

    @Override
    public void a() {
        AppState.loadInterstitial((AppCompatActivity) fragment.requireActivity());
        AppState.adShowing = false;
        // Seconds, not milliseconds, so the value fits the int stored under "mytime".
        int millis = (int) TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis());
        fragment.prefs.putInt("mytime", (int) millis);
        AppState.clickCount = 0;
        fragment.playVideo(position);
    }

    @Override
    public void b(@NonNull t2.a_2 error) {

    }
}
