/*
 * Checks that NativeAdBodyBinder and NativeAdCtaBinder, chained as the ad rows use them, fill a
 * NativeAdView's headline and body text from a NativeAd and hand back its call-to-action view.
 */
package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.google.android.gms.ads.MediaContent;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NativeAdBindersTest {

    /**
     * A fixed NativeAd in which only the headline, body and call to action return text and
     * everything else returns null, so the binders run without a loaded ad.
     */
    static class Ad extends NativeAd {
        @Override public MediaContent getMediaContent() { return null; }
        @Override public Image getIcon() { return null; }
        @Override public Object getTag() { return null; }
        @Override public String getHeadline() { return "Best player"; }
        @Override public String getBody() { return "Plays every song"; }
        @Override public String getDetail() { return null; }
        @Override public String getCallToAction() { return "Install"; }
    }

    /** The chain the ad rows run: headline, then body, then the call-to-action button comes back. */
    @Test
    public void fillTheHeadlineAndBodyAndHandBackTheButton() {
        Context context = RuntimeEnvironment.getApplication();
        // The headline, body and button are attached to the ad view first, because only the
        // headline is passed in directly and the body and button are reached through the ad view.
        NativeAdView adView = new NativeAdView(context, null);
        TextView headline = new TextView(context);
        TextView body = new TextView(context);
        Button cta = new Button(context);
        adView.setHeadlineView(headline);
        adView.setBodyView(body);
        adView.setCallToActionView(cta);
        NativeAd ad = new Ad();

        // The inner call gets the headline view and returns a TextView, which the outer call takes
        // as its text argument; the outer call returns the same button object that was given to
        // setCallToActionView.
        View button = NativeAdCtaBinder.bindCallToActionView(ad,
                (TextView) NativeAdBodyBinder.bindBodyView(ad, (TextView) adView.getHeadlineView(), adView), adView);

        assertEquals("Best player", headline.getText().toString());
        assertEquals("Plays every song", body.getText().toString());
        assertSame(cta, button);
    }
}
