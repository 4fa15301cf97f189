/*
 * Records the equalizer screen's banner result in the shared AppState.bannerLoaded flag: true on
 * load and false on failure. The other ad events do nothing.
 */
package app.prefs;

import android.util.Log;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;
import com.media.music.mp3.mp3player.Equlizer_Activity;

public class EqualizerBannerListener extends AdListener {

    /**
     * The activity argument is not stored.
     */
    public EqualizerBannerListener(Equlizer_Activity equlizer_activity) {

    }

    @Override
    public void onAdClosed() {

    }

    @Override
    public void onAdFailedToLoad(LoadAdError adError) {
        Log.e("aaaaa", "banner onAdLoaded Fail: ");
        AppState.bannerLoaded = false;
    }

    @Override
    public void onAdLoaded() {
        Log.e("aaaaa", "banner onAdLoaded: ");
        AppState.bannerLoaded = true;
    }

    @Override
    public void onAdOpened() {

    }

    @Override
    public void onAdClicked() {

    }


}
