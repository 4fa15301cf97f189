package app.ui;

import android.util.Log;

import androidx.annotation.NonNull;

import com.media.music.mp3.mp3player.Activities.ExitActivity;

import app.prefs.AppState;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

/**
 * Keeps AppState.bannerLoaded in step: onAdFailedToLoad sets it false, onAdLoaded sets it true, and onAdClosed and onAdOpened do
 * nothing.
 */
public class AdLoadListener extends AdListener {
    public AdLoadListener(ExitActivity exitActivity) {

    }

    @Override
    public void onAdClosed() {

    }

    @Override
    public void onAdFailedToLoad(@NonNull LoadAdError error) {
        Log.e("aaaa", "banner onAdLoaded Fail: " );
        AppState.bannerLoaded = false;
    }

    @Override
    public void onAdLoaded() {
        Log.e("aaaa", "banner onAdLoaded: " );
        AppState.bannerLoaded = true;
    }

    @Override
    public void onAdOpened() {

    }
}
