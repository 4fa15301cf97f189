package app.ui;

import android.view.View;
import android.widget.TextView;

import com.google.android.gms.ads.nativead.NativeAdView;

public final class NativeAdBodyBinder {
    /**
     * Sets the body text, then returns the ad view's body view.
     */
    public static View bindBodyView(
            g3.b_2 res,
            TextView bodyHolder, NativeAdView adView) {

        bodyHolder.setText(res.c());
        return adView.getBodyView();
    }
}
