package app.ui;

import android.content.Intent;

import androidx.annotation.NonNull;

import com.media.music.mp3.mp3player.Activities.MainActivity2;
import com.media.music.mp3.mp3player.Activities.PermissionActivity;
import com.media.music.mp3.mp3player.Activities.SpleshActivity;

import app.prefs.AppState;
import t2.a_2;
import t2.j_2;

public class SplashStateCallback extends j_2 {
    public final SpleshActivity activity;

    public SplashStateCallback(SpleshActivity activity) {
        this.activity = activity;
    }

    @Override
    public void c() {
    }

    @Override
    public void a() {
        // Clears the loading flag before navigating away from the splash.
        AppState.adShowing = false;
        Intent intent;
        // Both storage permissions are needed to reach MainActivity2; missing either one opens
        // PermissionActivity.
        if (this.activity.hasPermission("android.permission.READ_EXTERNAL_STORAGE") && this.activity.hasPermission("android.permission.WRITE_EXTERNAL_STORAGE")) {
            intent = new Intent(this.activity, MainActivity2.class);
        } else {
            intent = new Intent(this.activity, PermissionActivity.class);
        }
        this.activity.startActivity(intent);
    }

    @Override
    public void b(@NonNull a_2 adError) {
    }
}
