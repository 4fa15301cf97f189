/*
 * Applies the splash screen's remote-config reply. onResponse passes the raw JSON text to apply,
 * which writes ad unit ids, the click limit and flags into AppState's static fields, and then asks
 * the splash activity to show its ad. apply picks one of four outcomes. With no "ads_status" key
 * it clears every id and turns ads off. A non-empty "redirect" in "data" sends the user to that
 * package and clears the ids. An "ads_status" of "on" copies the ids from "data", and any other
 * status writes fixed fallback ids. A JSON or number parse error keeps whatever was already
 * written and returns false.
 */
package app.config;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.widget.Toast;

import com.android.volley.Response;
import com.media.music.mp3.mp3player.Activities.SpleshActivity;

import org.json.JSONException;
import org.json.JSONObject;

import app.prefs.AppState;

/**
 * The splash's config response: fills AppState as the main screen's own config request does,
 * then goes on with the splash ad, which leads on to the next screen.
 */
public class ConfigListener implements Response.Listener<String> {
    /**
     * The splash whose ad flow goes on once the reply has been applied.
     */
    public final SpleshActivity activity;
    /**
     * Used for the toast, for starting the redirect screen and for checking installed packages.
     */
    public final Context context;

    public ConfigListener(SpleshActivity activity, Context context) {
        this.activity = activity;
        this.context = context;
    }

    @Override
    public void onResponse(String response) {
        // apply catches JSON and number errors itself, so a malformed reply still goes on to
        // showSplashAd. Its return value is not used here.
        apply(context, response);
        activity.showSplashAd();
    }

    /**
     * Reads the remote config into AppState. True when it set ad unit ids (ads on, or the
     * fallback ids), so that the caller refreshes its banner and interstitial.
     */
    public static boolean apply(Context context, String response) {
        try {
            JSONObject jSONObject = new JSONObject(response);
            // A reply without "ads_status" takes the else branch at the end, which clears all ids
            // and turns adsEnabled off.
            if (jSONObject.has("ads_status")) {
                String string = jSONObject.getString("ads_status");
                jSONObject.getInt("ads_second");
                boolean bannerLoaded = AppState.bannerLoaded;
                // getJSONObject throws when "data" is missing, so a reply with "ads_status" but no
                // "data" ends in the catch with configLoaded still false.
                JSONObject jSONObject2 = jSONObject.getJSONObject("data");
                AppState.configLoaded = true;
                Log.e("online_____", "onResponse: " + string);
                // A non-empty "redirect" takes priority over "ads_status": it opens that package's
                // launch screen if the package is installed, else its store page. It then clears
                // every id and falls through to return false, leaving adsEnabled as it was.
                if (jSONObject2.has("redirect") && !jSONObject2.getString("redirect").equals("")) {
                    Toast.makeText(context, "Please use our updated Application.", Toast.LENGTH_SHORT).show();
                    if (SpleshActivity.isAppInstalled(context, jSONObject2.getString("redirect"))) {
                        Intent launchIntentForPackage = context.getPackageManager().getLaunchIntentForPackage(jSONObject2.getString("redirect"));
                        context.startActivity(launchIntentForPackage);
                    } else {
                        context.startActivity(new Intent("android.intent.action.VIEW").setData(Uri.parse("https://play.google.com/store/apps/details?id=" + jSONObject2.getString("redirect"))));
                    }
                    AppState.nativeAdId = "";
                    AppState.bannerAdId = "";
                    AppState.interstitialSplashId = "";
                    AppState.interstitialAdId = "";
                    AppState.nativeBannerAdId = "";
                    AppState.appOpenAdId = "";
                    AppState.appOpenSplashId = "";
                    AppState.rectangleAdId = "";
                } else if (string.equals("on")) {
                    if (jSONObject2.has("google_banner")) {
                        String string2 = jSONObject2.getString("google_banner");
                        if (!string2.equals("")) {
                            AppState.bannerAdId = string2;
                        }
                    }
                    if (jSONObject2.has("google_interstitial")) {
                        String string3 = jSONObject2.getString("google_interstitial");
                        if (!string3.equals("")) {
                            AppState.interstitialAdId = string3;
                        }
                    }
                    if (jSONObject2.has("google_native")) {
                        String string4 = jSONObject2.getString("google_native");
                        if (!string4.equals("")) {
                            AppState.nativeAdId = string4;
                        }
                    }
                    if (jSONObject2.has("google_app_open_splash")) {
                        String string5 = jSONObject2.getString("google_app_open_splash");
                        if (!string5.equals("")) {
                            AppState.appOpenSplashId = string5;
                        }
                    }
                    if (jSONObject2.has("google_mediam_rectengle")) {
                        String string6 = jSONObject2.getString("google_mediam_rectengle");
                        if (!string6.equals("")) {
                            AppState.rectangleAdId = string6;
                        }
                    }
                    // "more_apps" is stored as given, even when empty.
                    if (jSONObject2.has("more_apps")) {
                        AppState.playStoreUrl = jSONObject2.getString("more_apps");
                        Log.e("aaaaa", "onResponse: $more_apps");
                    }
                    // Unlike the other ids, the splash interstitial is taken even when it is "",
                    // so an empty value clears it.
                    if (jSONObject2.has("google_interstitial_splash")) {
                        String string7 = jSONObject2.getString("google_interstitial_splash");
                        Log.e("aaaaa", "onResponse: " + string7);
                        AppState.interstitialSplashId = string7;
                    }
                    if (jSONObject2.has("google_native_banner")) {
                        String string8 = jSONObject2.getString("google_native_banner");
                        if (!string8.equals("")) {
                            AppState.nativeBannerAdId = string8;
                        }
                    }
                    if (jSONObject2.has("google_app_open")) {
                        String string9 = jSONObject2.getString("google_app_open");
                        if (!string9.equals("")) {
                            AppState.appOpenAdId = string9;
                        }
                    }
                    // The same value seeds both the limit and the current count, so "5"
                    // sets both to 5. A non-numeric value ends parsing like a JSON error.
                    if (jSONObject2.has("ads_click")) {
                        String string10 = jSONObject2.getString("ads_click");
                        AppState.clickLimit = Integer.parseInt(string10);
                        AppState.clickCount = Integer.parseInt(string10);
                    }
                    Log.e("aaaaa", "google_native: " + AppState.nativeAdId);
                    Log.e("aaaaa", "google_banner: " + AppState.bannerAdId);
                    Log.e("aaaaa", "google_app_open_splash: " + AppState.appOpenSplashId);
                    Log.e("aaaaa", "google_interstitial: " + AppState.interstitialAdId);
                    Log.e("aaaaa", "google_interstitial_splash: " + AppState.interstitialSplashId);
                    Log.e("aaaaa", "google_native_banner: " + AppState.nativeBannerAdId);
                    Log.e("aaaaa", "google_app_open: " + AppState.appOpenAdId);
                    // Only this branch turns adsEnabled and adsReady on.
                    AppState.adsEnabled = true;
                    AppState.adsReady = true;
                    return true;
                } else {
                    // Fallback ad unit ids when the server turns remote ads off
                    AppState.nativeAdId = "YOUR_NATIVE_AD_UNIT_ID";
                    AppState.bannerAdId = "YOUR_BANNER_AD_UNIT_ID";
                    AppState.appOpenSplashId = "YOUR_APP_OPEN_SPLASH_AD_UNIT_ID";

                    AppState.interstitialAdId = "YOUR_INTERSTITIAL_AD_UNIT_ID";

                    AppState.interstitialSplashId = "YOUR_INTERSTITIAL_SPLASH_AD_UNIT_ID";

                    AppState.rectangleAdId = "YOUR_MEDIUM_RECTANGLE_AD_UNIT_ID";

                    AppState.nativeBannerAdId = "YOUR_NATIVE_BANNER_AD_UNIT_ID";
                    AppState.appOpenAdId = "YOUR_APP_OPEN_AD_UNIT_ID";

                    // True as in the "on" branch, but adsEnabled and adsReady are not changed
                    // here.
                    return true;
                }
            } else {
                // No "ads_status": every id is cleared, adsEnabled goes off, and the method
                // returns false.
                AppState.nativeAdId = "";
                AppState.bannerAdId = "";
                AppState.interstitialSplashId = "";
                AppState.interstitialAdId = "";
                AppState.nativeBannerAdId = "";
                AppState.appOpenAdId = "";
                AppState.appOpenSplashId = "";
                AppState.rectangleAdId = "";
                AppState.adsEnabled = false;
            }
        } catch (JSONException | NumberFormatException unused) {
        }
        // Reached after the redirect branch, the missing-status branch and any parse error.
        return false;
    }
}
