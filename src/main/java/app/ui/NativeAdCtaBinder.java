package app.ui;

import android.view.View;
import android.widget.TextView;

import com.google.android.gms.ads.nativead.NativeAdView;

import com.google.android.gms.ads.nativead.NativeAd;

public final class NativeAdCtaBinder {
    /**
     * Sets the body text on the given view (the body view that NativeAdBodyBinder returned), then
     * returns the ad view's call-to-action view.
     */
    public static View bindCallToActionView(
            NativeAd res,
            TextView bodyView,
            NativeAdView adView) {

        bodyView.setText(res.getBody());
        return adView.getCallToActionView();
    }
}
