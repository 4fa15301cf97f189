package app.prefs;

import android.util.Log;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;
import com.media.music.mp3.mp3player.ShareActivity;

/**
 * Ignores the activity; uses its own AppState.shareBannerLoaded flag, separate from the other
 * banner listeners.
 */
public class ShareBannerListener extends AdListener {

    public ShareBannerListener(ShareActivity shareActivity) {
    }

    @Override
    public void onAdClosed() {

    }

    @Override
    public void onAdOpened() {

    }

    @Override
    public void onAdLoaded() {
        Log.e("aaaa", "banner onAdLoaded: ");
        AppState.shareBannerLoaded = true;
    }

    @Override
    public void onAdFailedToLoad(@NonNull LoadAdError adError) {
        Log.e("aaaa", "banner onAdLoaded Fail: ");
        AppState.shareBannerLoaded = false;
    }


}
