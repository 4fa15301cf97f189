package ads.bridge;

import android.graphics.drawable.Drawable;

import com.google.android.gms.ads.nativead.NativeAd;

/** Stand-in for the ad SDK's native-ad image (a native ad's icon, NativeAd.getIcon()); none loads here. */
public class AdImage extends NativeAd.Image {
    public Drawable drawable;
}
