/*
 * Keeps AppOpenManager's ad state in step with full-screen ad events. Showing an ad sets the
 * shared static isShowingAd flag. Dismissal drops the used ad, clears the flag and calls loadAd.
 */
package app.prefs;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.media.music.mp3.mp3player.AppOpenManager;

public class AppOpenAdCallback extends FullScreenContentCallback {

    public final AppOpenManager manager;

    public AppOpenAdCallback(AppOpenManager manager) {
        this.manager = manager;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        manager.appOpenAd = null;
        AppOpenManager.isShowingAd = false;
        manager.loadAd();
    }

    /**
     * A failed show changes no state, so isShowingAd keeps its value.
     */
    @Override
    public void onAdFailedToShowFullScreenContent(AdError p0) {

    }

    @Override
    public void onAdShowedFullScreenContent() {
        AppOpenManager.isShowingAd = true;
    }
}
