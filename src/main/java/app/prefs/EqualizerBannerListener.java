package app.prefs;

import android.util.Log;

import com.media.music.mp3.mp3player.Equlizer_Activity;

/**
 * The activity argument is ignored. Writes the shared AppState.bannerLoaded flag, which
 * FolderBannerListener also writes, so the latest result wins.
 */
public class EqualizerBannerListener extends t2.b_2 {

    public EqualizerBannerListener(Equlizer_Activity equlizer_activity) {

    }

    @Override
    public void b() {

    }

    @Override
    public void c(t2.k_2 adError) {
        Log.e("aaaaa", "banner onAdLoaded Fail: ");
        AppState.bannerLoaded = false;
    }

    @Override
    public void e() {
        Log.e("aaaaa", "banner onAdLoaded: ");
        AppState.bannerLoaded = true;
    }

    @Override
    public void g() {

    }

    @Override
    public void k0() {

    }


}
