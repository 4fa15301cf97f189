package host.ads;

import android.app.Activity;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.interstitial.InterstitialAd;

/** A loaded interstitial that the test makes fail to show, as the ad service may. */
public class UnshownInterstitial extends InterstitialAd {
    public FullScreenContentCallback callback;

    @Override
    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    @Override
    public void show(Activity activity) {
    }

    public void failToShow() {
        callback.onAdFailedToShowFullScreenContent(new AdError(0, "The ad was not ready.", "com.google.android.gms.ads"));
    }
}
