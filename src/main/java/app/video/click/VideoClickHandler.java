package app.video.click;

import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Lifecycle;

import app.prefs.AppState;
import app.ui3.LifecycleUtils;
import app.video.list.ItemClickListener;
import app.video.list.VideoGalleryFragment;
import app.video.list.VideoPlayCallback;

import com.google.android.gms.ads.FullScreenContentCallback;

/**
 * A tap on a video of the video tab's folder list: it plays the video (fragment.playVideo) once
 * the gate that every video tap passes lets it (playsNow), or VideoPlayCallback plays it after
 * the interstitial.
 */
public class VideoClickHandler implements ItemClickListener {
    public final VideoGalleryFragment fragment;

    public VideoClickHandler(VideoGalleryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(View v, int position) {
        if (playsNow((AppCompatActivity) fragment.requireActivity(), new VideoPlayCallback(fragment, position))) {
            fragment.playVideo(position);
        }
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
