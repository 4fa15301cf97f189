/*
 * Records the folder screen's banner result in AppState.bannerLoaded. The equalizer and share
 * listeners write the same static field, so the flag reflects whichever banner reported last.
 * Events other than load and failure are ignored.
 */
package app.prefs;

import android.util.Log;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;
import com.media.music.mp3.mp3player.Folder_Activity;

public class FolderBannerListener extends AdListener {

    public FolderBannerListener(Folder_Activity folder_activity) {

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
