package app.ui;

import android.view.View;
import android.widget.TextView;

import com.google.android.gms.ads.nativead.NativeAdView;

import app.request.ResultInfo;

public final class NativeAdBodyBinder {
    /**
     * Sets the body text, then returns the ad view's body view.
     */
    public static View bindBodyView(
            ResultInfo res,
            TextView bodyHolder, NativeAdView adView) {

        bodyHolder.setText(res.getTitle());
        return adView.getBodyView();
    }
}
