/*
 * Handles a failed splash request by logging the error message and showing the splash ad.
 */
package app.ui;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.media.music.mp3.mp3player.Activities.SpleshActivity;

public class SplashVolleyErrorListener implements Response.ErrorListener {
    public final SpleshActivity activity;

    public SplashVolleyErrorListener(SpleshActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Log.e("aaaaa", "VolleyError: " + error.getMessage());
        // A failed request still moves the splash forward through the ad.
        this.activity.showSplashAd();
    }
}
