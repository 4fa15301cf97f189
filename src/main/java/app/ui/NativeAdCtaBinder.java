package app.ui;

import android.view.View;
import android.widget.TextView;

import com.google.android.gms.ads.nativead.NativeAdView;

import app.request.ResultInfo;

public final class NativeAdCtaBinder {
    /**
     * Sets the call-to-action text, then returns the ad view's call-to-action view.
     */
    public static View bindCallToActionView(
            ResultInfo res,
            TextView callToActionHolder,
            NativeAdView adView) {

        callToActionHolder.setText(res.getSubtitle());
        return adView.getCallToActionView();
    }
}
