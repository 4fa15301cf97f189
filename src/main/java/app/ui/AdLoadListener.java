package app.ui;

import android.util.Log;

import androidx.annotation.NonNull;

import com.media.music.mp3.mp3player.Activities.ExitActivity;

import app.prefs.AppState;
import t2.b_2;
import t2.k_2;

/**
 * Keeps AppState.bannerLoaded in step: c() sets it false, e() sets it true, and b() and g() do
 * nothing.
 */
public class AdLoadListener extends b_2 {
    public AdLoadListener(ExitActivity exitActivity) {

    }

    @Override
    public void b() {

    }

    @Override
    public void c(@NonNull k_2 error2) {
        Log.e("aaaa", "banner onAdLoaded Fail: " );
        AppState.bannerLoaded = false;
    }

    @Override
    public void e() {
        Log.e("aaaa", "banner onAdLoaded: " );
        AppState.bannerLoaded = true;
    }

    @Override
    public void g() {

    }
}
