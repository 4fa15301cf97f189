/*
 * Full-screen ad callback for the splash screen that leaves the splash once the ad is gone, going
 * to the main screen or to the permission screen.
 */
package app.ui;

import android.content.Intent;

import androidx.annotation.NonNull;

import com.media.music.mp3.mp3player.Activities.MainActivity2;
import com.media.music.mp3.mp3player.Activities.PermissionActivity;
import com.media.music.mp3.mp3player.Activities.SpleshActivity;

import app.prefs.AppState;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

public class SplashStateCallback extends FullScreenContentCallback {
    public final SpleshActivity activity;

    public SplashStateCallback(SpleshActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdShowedFullScreenContent() {
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        AppState.adShowing = false;
        Intent intent;
        // Both read and write external storage permissions must be granted to go straight to
        // MainActivity2. Missing either one leads to PermissionActivity.
        if (this.activity.hasPermission("android.permission.READ_EXTERNAL_STORAGE") && this.activity.hasPermission("android.permission.WRITE_EXTERNAL_STORAGE")) {
            intent = new Intent(this.activity, MainActivity2.class);
        } else {
            intent = new Intent(this.activity, PermissionActivity.class);
        }
        this.activity.startActivity(intent);
    }

    @Override
    public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
        // A failure to show the ad is handled like a dismissal, so the user still leaves the
        // splash.
        onAdDismissedFullScreenContent();
    }
}
