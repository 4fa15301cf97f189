package app.prefs;

import android.util.Log;

import androidx.annotation.NonNull;

import com.media.music.mp3.mp3player.ShareActivity;

/**
 * Ignores the activity; uses its own AppState.bannerLoaded flag, separate from the other
 * banner listeners.
 */
public class ShareBannerListener extends t2.b_2 {

    public ShareBannerListener(ShareActivity shareActivity) {
    }

    @Override
    public void b() {

    }

    @Override
    public void g() {

    }

    @Override
    public void e() {
        Log.e("aaaa", "banner onAdLoaded: ");
        AppState.bannerLoaded = true;
    }

    @Override
    public void c(@NonNull t2.k_2 adError) {
        Log.e("aaaa", "banner onAdLoaded Fail: ");
        AppState.bannerLoaded = false;
    }


}
