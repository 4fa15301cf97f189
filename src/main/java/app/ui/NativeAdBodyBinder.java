package app.ui;

import android.view.View;
import android.widget.TextView;

import com.google.android.gms.ads.nativead.NativeAdView;

import app.request.ResultInfo;

public final class NativeAdBodyBinder {
    /**
     * Sets the headline text on the given view (the ad's headline view), then returns the ad view's
     * body view for NativeAdCtaBinder.
     */
    public static View bindBodyView(
            ResultInfo res,
            TextView headlineView, NativeAdView adView) {

        headlineView.setText(res.getTitle());
        return adView.getBodyView();
    }
}
