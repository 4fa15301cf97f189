/*
 * SpleshActivity is the launch screen. onCreate wipes stored settings on first run, resets every
 * AppState ad id and flag, then either POSTs a SplashParamsRequest through Volley when online or
 * waits three seconds when offline. showSplashAd loads an interstitial or an app-open ad,
 * depending on whether AppState.interstitialAdId is empty. The offline wait and both load-failure
 * callbacks clear AppState.adShowing and open MainActivity2 when both storage permissions are
 * granted, or PermissionActivity otherwise. An interstitial that loads while the screen is stopped
 * is kept in pendingAd, and onResume shows it.
 */
package com.media.music.mp3.mp3player.Activities;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Lifecycle;

import app.config.ConfigListener;

import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import com.media.music.mp3.mp3player.R;

import app.prefs.AesHexDecryptor;
import app.prefs.AppState;

import app.ui.SplashParamsRequest;
import app.ui.SplashStateCallback;
import app.ui.SplashVolleyErrorListener;

import java.util.List;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;

import com.android.volley.Request;
import com.android.volley.RequestQueue;

import com.android.volley.toolbox.Volley;

public class SpleshActivity extends AppCompatActivity {
  public static final int DEFAULT_FLAG = 0;
  /**
   * Filled in onCreate from the default SharedPreferences, the same store that the local
   * preferences variable there reads and clears on first run.
   */
  public SharedPreferences defaultPrefs;
  /**
   * Assigned only on the app-open branch of showSplashAd, just before it is passed to
   * AppOpenAd.load.
   */
  public AppOpenAd.AppOpenAdLoadCallback appOpenCallback;

  @Override public void onPause() {
    super.onPause();
  }

  /**
   * Holds the loaded app-open ad from onAdLoaded, just before it is shown.
   */
  public AppOpenAd appOpenAd = null;
  /** A splash interstitial that loaded while the screen was in the background. */
  public InterstitialAd pendingAd;

  /**
   * A non-empty interstitialAdId selects the InterstitialAd path. Otherwise the AppOpenAd path is used with
   * appOpenAdId. Each path's failure callback routes on using the same permission check.
   */
  public void showSplashAd() {
    Log.e("aaaaa", "onResponse: " + AppState.interstitialAdId);
    // onCreate sets this id to "", so the check sees either that or a value stored after onCreate
    // ran.
    if (!AppState.interstitialAdId.equals("")) {
      AdRequest.Builder builder = new AdRequest.Builder();
      AdRequest adRequest = builder.build();
      // Both flags are set before the load starts, so adShowing stays true through the wait and is
      // cleared on failure.
      AppState.adShowing = true;
      AppState.adLoadStarted = true;
      InterstitialAd.load(this, AppState.interstitialAdId, adRequest, new InterstitialAdLoadCallback() {

        @Override
        public void onAdFailedToLoad(@NonNull LoadAdError adError) {
          Log.e("aaaa", "onAdFailedToLoad: " + adError.getMessage());
          // adShowing is cleared before navigating, so the flag never stays set after a failed
          // load.
          AppState.adShowing = false;
          Intent intent;
          if (hasPermission(Manifest.permission.READ_EXTERNAL_STORAGE) &&
             hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
          ) {
            intent = new Intent(SpleshActivity.this, MainActivity2.class);
          } else {
            intent = new Intent(SpleshActivity.this, PermissionActivity.class);
          }

          startActivity(intent);
        }

        @Override
        public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
          // The ad is shown only while the activity is at least STARTED. Otherwise it is kept
          // until onResume shows it.
          if (SpleshActivity.this.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
            AppState.adShowing = true;
            interstitialAd.show(SpleshActivity.this);
            // When the ad closes or fails to show, SplashAdDismissCallback clears adShowing and
            // routes on by permissions.
            interstitialAd.setFullScreenContentCallback(new SplashAdDismissCallback(SpleshActivity.this));
          } else {
            // Kept rather than shown while the activity is stopped. onResume shows it once and
            // then clears it.
            pendingAd = interstitialAd;
          }
        }
      });
    } else {
      // The callback is built first so it can be passed to AppOpenAd.load below.
      appOpenCallback = new AppOpenAd.AppOpenAdLoadCallback() {

        @Override
        public void onAdLoaded(@NonNull AppOpenAd ad) {
          appOpenAd = ad;
          AppState.adShowing = true;
          AppState.adLoadStarted = true;
          AppState.adLoadStarted = true;
          // The content callback is attached before show(), so it is in place as soon as the ad
          // appears.
          appOpenAd.setFullScreenContentCallback(new SplashStateCallback(SpleshActivity.this));
          appOpenAd.show(SpleshActivity.this);
        }

        @Override
        public void onAdFailedToLoad(@NonNull LoadAdError adError) {
          AppState.adShowing = false;
          Intent intent;
          if (hasPermission(Manifest.permission.READ_EXTERNAL_STORAGE) &&
             hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
          ) {
            intent = new Intent(SpleshActivity.this, MainActivity2.class);
          } else {
            intent = new Intent(SpleshActivity.this, PermissionActivity.class);
          }

          startActivity(intent);
        }
      };
      AdRequest.Builder builder = new AdRequest.Builder();
      AdRequest adRequest = builder.build();
      AppOpenAd.load(this, AppState.appOpenAdId, adRequest, 1,
        appOpenCallback);
    }
  }

  @Override public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.splash);
    // Set before any navigation, so it is already true when MainActivity2 opens from any of the
    // routing paths.
    MainActivity2.isFromSplash = true;




    SharedPreferences adLoadSuccess = getSharedPreferences("AdLoad", MODE_PRIVATE);
    SharedPreferences.Editor editPrefs = adLoadSuccess.edit();
    defaultPrefs = PreferenceManager.getDefaultSharedPreferences(this);
    SharedPreferences.Editor edit = defaultPrefs.edit();
    boolean flag = defaultPrefs.getBoolean("flag", false);
    SharedPreferences recentSongs =
      getSharedPreferences("musicplayer.RecentSongs", MODE_PRIVATE);
    SharedPreferences songPlayedCount =
      getSharedPreferences("musicplayer.SongsPlayedCount", MODE_PRIVATE);
    SharedPreferences lastPlaylist =
      getSharedPreferences("musicplayer.LastPlaylist", MODE_PRIVATE);
    SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
    // The default is true, so a store without the key enters the block once. Afterwards the key
    // reads false.
    boolean isFirstRun = preferences.getBoolean("firstRun", true);
    // The clear is queued before the firstRun write. In the reverse order the clear would erase
    // the false, and the block would run on every launch.
    if (isFirstRun) {
      // clear all of the SharedPreferences
      preferences.edit().clear().apply();
      // set firstRun to false
      preferences.edit().putBoolean("firstRun", false).apply();
      // The recent-songs, play-count and last-playlist stores are wiped only on this first run.
      recentSongs.edit().clear().apply();
      songPlayedCount.edit().clear().apply();
      lastPlaylist.edit().clear().apply();
    }

    // All ad ids and flags are reset on each launch, so values from an earlier run are not reused.
    // adShowing stays true until one of the ad or navigation paths clears it.
    AppState.adShowing = true;
    AppState.primaryAd = null;
    AppState.secondaryAd = null;
    AppState.adLoaded = false;
    AppState.adLoadStarted = false;
    AppState.bannerAdId = "";
    AppState.nativeAdId = "";
    AppState.interstitialAdId = "";
    AppState.rewardedAdId = "";
    AppState.secondaryBannerAdId = "";
    AppState.secondaryNativeAdId = "";
    AppState.appOpenAdId = "";
    AppState.backupAdId = "";


    try {
      // Stores mytime as 800 in a per-package preferences file. Any exception while writing is
      // ignored.
      final SharedPreferences myPrefs = getSharedPreferences("var_" + getPackageName(), MODE_PRIVATE);
      final SharedPreferences.Editor editor = myPrefs.edit();
      editor.putInt("mytime", 800);
      editor.commit();
      editor.apply();
    } catch (Exception e) {

    }
    // The connectivity check picks between the network request and the fixed three-second wait.
    if (AppState.isOnline(this)) {
      RequestQueue queue1 = Volley.newRequestQueue(this);
      // If decryptHex throws, requestParam keeps this literal value and the request still goes
      // out.
      String requestParam =
        "53CF096A7892548C91F90E35C99C5044A4C8F7A55C22CC951F2A2AB747C5E91B";
      try {
        requestParam = AesHexDecryptor.decryptHex(
          "53CF096A7892548C91F90E35C99C5044A4C8F7A55C22CC951F2A2AB747C5E91B");
      } catch (Exception e) {
        e.printStackTrace();
      }
      ConfigListener configListener = new ConfigListener(this, this);
      SplashVolleyErrorListener splashVolleyErrorListener = new SplashVolleyErrorListener(this);
      SplashParamsRequest request = new SplashParamsRequest(this, Request.Method.POST, requestParam, configListener, splashVolleyErrorListener);
      queue1.add(request);
    } else {


      // With no Looper argument, the Handler binds to the calling thread's looper, here the main
      // thread that runs onCreate.
      final Handler handler = new Handler();

      // After 3000 ms it uses the same permission routing as the ad failure paths.
      handler.postDelayed(new Runnable() {
        @Override public void run() {
          AppState.adShowing = false;
          Intent intent;
          if (hasPermission(Manifest.permission.READ_EXTERNAL_STORAGE) &&
             hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
          ) {
            intent = new Intent(SpleshActivity.this, MainActivity2.class);
          } else {
            intent = new Intent(SpleshActivity.this, PermissionActivity.class);
          }

          startActivity(intent);
        }
      }, 3000);
    }
  }

  /**
   * Returns false when the package has no launch intent. It returns true only if that intent
   * resolves to at least one activity under MATCH_DEFAULT_ONLY.
   */
  public static boolean isAppInstalled(Context context, final String packageName) {
    final PackageManager packageManager = context.getPackageManager();
    final Intent intent = packageManager.getLaunchIntentForPackage(packageName);
    if (intent == null) {
      return false;
    }
    final List<ResolveInfo> list =
      packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
    return !list.isEmpty();
  }

  @Override public void onDestroy() {
    super.onDestroy();
  }

  @Override public void onResume() {
    super.onResume();
    // pendingAd is set only by an interstitial that loaded while stopped. It is cleared after
    // show(), so a later resume won't show the ad again.
    if (pendingAd != null) {
      AppState.adShowing = true;
      pendingAd.setFullScreenContentCallback(new SplashAdDismissCallback(this));
      pendingAd.show(this);
      pendingAd = null;
    }
  }

  /**
   * Anything other than PERMISSION_DENIED counts as granted. Every routing branch requires this
   * for both read and write storage.
   */
  public boolean hasPermission(String perm) {
    return (PackageManager.PERMISSION_DENIED !=
      ContextCompat.checkSelfPermission(this, perm));
  }
}
