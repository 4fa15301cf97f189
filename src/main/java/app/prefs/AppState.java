package app.prefs;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.nativead.NativeAd;

import java.util.ArrayList;

/**
 * The app-wide ad and screen state. The ad-unit ids come from the remote config and stay "" until
 * it sets them.
 */
public class AppState {
    public static String bannerAdId = "";
    public static String nativeAdId = "";
    public static String interstitialAdId = "";
    public static String appOpenAdId = "";
    public static String appOpenSplashId = "";
    public static String interstitialSplashId = "";
    public static String nativeBannerAdId = "";
    public static String rectangleAdId = "";
    public static String rewardedAdId = "";
    public static String secondaryBannerAdId = "";
    public static String secondaryNativeAdId = "";
    public static String backupAdId = "";
    public static String playStoreUrl;

    public static boolean adsEnabled;
    public static boolean adsDisabled;
    public static boolean adsReady;
    public static boolean configLoaded;
    /** An ad is on screen, or the splash's ad flow is running. */
    public static boolean adShowing;
    public static boolean adLoadStarted;
    public static boolean adLoaded;
    public static boolean bannerLoaded;
    public static boolean enabled;
    public static boolean playRequested;
    public static boolean resumeRequested;
    public static boolean pendingPlay;
    public static boolean singleSongMode;
    public static boolean skipAd;
    public static boolean playFromGallery;
    public static boolean fromFolder;

    /** Taps counted toward the interstitial; an ad is due once clickCount passes clickLimit. */
    public static int clickCount;
    public static int clickLimit;
    public static int backPressCount;

    /** The banner that the screens share, moved into whichever screen shows it. */
    public static AdView bannerView;
    public static InterstitialAd interstitialAd;
    public static NativeAd nativeAd;
    public static ArrayList<NativeAd> adItems = new ArrayList<>();
    public static Object primaryAd;
    public static Object secondaryAd;

    public static boolean isOnline(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = manager == null ? null : manager.getActiveNetworkInfo();
        return network != null && network.isConnected();
    }

    /** Requests the next interstitial; interstitialAd holds it once loaded, and null after a failed load. */
    public static void loadInterstitial(Activity activity) {
        InterstitialAd.load(activity, interstitialAdId, new AdRequest.Builder().build(),
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd ad) {
                        interstitialAd = ad;
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError error) {
                        interstitialAd = null;
                    }
                });
    }
}
