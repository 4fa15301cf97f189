package com.media.music.mp3.mp3player.Activities;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.media.music.mp3.mp3player.R;

import app.prefs.AppState;
import app.ui.AdLoadListener;

/**
 * The exit question of the main screen, with the shared banner. Yes closes every screen of the
 * app; No goes back.
 */
public class ExitActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exit);
        findViewById(R.id.exitYes).setOnClickListener(v -> finishAffinity());
        findViewById(R.id.exitNo).setOnClickListener(v -> finish());
    }

    @Override
    protected void onResume() {
        super.onResume();
        RelativeLayout banner = findViewById(R.id.exitBanner);
        // A loaded banner moves here from the screen that showed it; else a new one is requested.
        if (!AppState.bannerLoaded) {
            DisplayMetrics metrics = getResources().getDisplayMetrics();
            AppState.bannerView = new AdView(this);
            AppState.bannerView.setAdUnitId(AppState.bannerAdId);
            AppState.bannerView.setAdSize(AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(
                    this, (int) (metrics.widthPixels / metrics.density)));
            AppState.bannerView.setAdListener(new AdLoadListener(this));
            AppState.bannerView.loadAd(new AdRequest.Builder().build());
        } else if (AppState.bannerView.getParent() != null) {
            ((ViewGroup) AppState.bannerView.getParent()).removeView(AppState.bannerView);
        }
        banner.removeAllViews();
        banner.addView(AppState.bannerView);
    }
}
