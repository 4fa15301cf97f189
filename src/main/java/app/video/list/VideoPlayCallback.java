/*
 * Full-screen ad callback for a tap in VideoGalleryFragment's video list. A dismissed ad and an ad
 * that fails to show take the same path, so the video still plays; the dismissal time is written
 * in whole epoch seconds to the fragment's PreferenceStore under "mytime".
 */
package app.video.list;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import app.prefs.AppState;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import java.util.concurrent.TimeUnit;

/**
 * Ad callback for playing one video. onAdDismissedFullScreenContent resets the ad state, then plays the video at position.
 */
public class VideoPlayCallback extends FullScreenContentCallback {

    public final VideoGalleryFragment fragment;
    public final int position;


    public VideoPlayCallback(VideoGalleryFragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public void onAdShowedFullScreenContent() {


    }

    @Override
    public void onAdDismissedFullScreenContent() {
        // requireActivity throws if the fragment is no longer attached when the ad closes.
        AppState.loadInterstitial((AppCompatActivity) fragment.requireActivity());
        AppState.adShowing = false;
        int seconds = (int) TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis());
        fragment.prefs.putInt("mytime", seconds);
        AppState.clickCount = 0;
        // position is an index into MediaListAdapter.items, read by playVideo.
        fragment.playVideo(position);
    }

    @Override
    public void onAdFailedToShowFullScreenContent(@NonNull AdError error) {
        onAdDismissedFullScreenContent();
    }
}
