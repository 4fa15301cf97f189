package app.prefs;

import android.util.Log;

import com.media.music.mp3.mp3player.Folder_Activity;

/**
 * Same as EqualizerBannerListener: ignores the activity and records only the latest banner result
 * in AppState.bannerLoaded.
 */
public class FolderBannerListener extends t2.b_2 {

    public FolderBannerListener(Folder_Activity folder_activity) {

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
