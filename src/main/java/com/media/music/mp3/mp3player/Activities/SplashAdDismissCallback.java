package com.media.music.mp3.mp3player.Activities;

import android.Manifest;
import android.content.Intent;
import android.util.Log;

import app.prefs.AppState;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

/**
 * Runs when the splash ad is dismissed. It clears adShowing, then opens MainActivity2 if both
 * storage permissions are granted, otherwise PermissionActivity.
 */
public class SplashAdDismissCallback extends FullScreenContentCallback {
  public final SpleshActivity callback;

  public SplashAdDismissCallback(SpleshActivity callback) {
    this.callback = callback;
  }

  @Override public void onAdDismissedFullScreenContent() {
    Log.e("aaaa", "onAdDismissedFullScreenContent: ");
    AppState.adShowing = false;
    Intent intent;
    if (callback.hasPermission(Manifest.permission.READ_EXTERNAL_STORAGE) &&
       callback.hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    ) {
      intent = new Intent(callback, MainActivity2.class);
    } else {
      intent = new Intent(callback, PermissionActivity.class);
    }

    callback.startActivity(intent);
  }

  /** An ad that can't be shown leads on as a dismissed one does. */
  @Override public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
    onAdDismissedFullScreenContent();
  }
}
