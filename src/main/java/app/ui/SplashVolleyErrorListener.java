package app.ui;

import android.util.Log;

import com.media.music.mp3.mp3player.Activities.SpleshActivity;

public class SplashVolleyErrorListener implements u.p_2.a_2 {
    public final SpleshActivity activity;

    public SplashVolleyErrorListener(SpleshActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(u.t_2 error) {
        Log.e("aaaaa", "VolleyError: " + error.getMessage());
        this.activity.showSplashAd();
    }
}
