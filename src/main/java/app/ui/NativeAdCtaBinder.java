package app.ui;

import android.view.View;
import android.widget.TextView;

import com.google.android.gms.ads.nativead.NativeAdView;

public final class NativeAdCtaBinder {
    /**
     * Sets the call-to-action text, then returns the ad view's call-to-action view.
     */
    public static View bindCallToActionView(
            g3.b_2 res,
            TextView callToActionHolder,
            NativeAdView adView) {

        callToActionHolder.setText(res.a());
        return adView.getCallToActionView();
    }
}
