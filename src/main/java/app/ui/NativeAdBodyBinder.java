package app.ui;

import android.view.View;
import android.widget.TextView;

import com.google.android.gms.ads.nativead.NativeAdView;

import com.google.android.gms.ads.nativead.NativeAd;

public final class NativeAdBodyBinder {
    /**
     * Sets the headline text on the given view (the ad's headline view), then returns the ad view's
     * body view for NativeAdCtaBinder.
     */
    public static View bindBodyView(
            NativeAd res,
            TextView headlineView, NativeAdView adView) {

        headlineView.setText(res.getHeadline());
        return adView.getBodyView();
    }
}
