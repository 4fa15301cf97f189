/*
 * Hosts an equalizer fragment for the global music service's audio session and shows a banner ad
 * below it. onCreate reads the session id, turns on looping, sets the theme color and places the
 * fragment. onResume either builds and loads a new adaptive banner into the shared
 * AppState.bannerView or moves the existing one into this layout, as AppState.bannerLoaded
 * decides.
 */
package com.media.music.mp3.mp3player;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentTransaction;

import app.data.AudioUtils;
import app.globals.AppGlobals;
import app.prefs.AppState;
import app.prefs.EqualizerBannerListener;

import com.media.music.mp3.mp3player.equalizer.EqualizerFragment;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class Equlizer_Activity extends AppCompatActivity {
    public int getAudioSessionId() {
        // Requires AppGlobals.musicService to be set; an id of 0 is handled as its own case in
        // onCreate.
        return AppGlobals.musicService.getAudioSession();
    }

    @Override
    public void onBackPressed() {
        AppState.backPressCount++;
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_equlizer);
        EqualizerFragment equalizerView = null;
        // Both branches build the same fragment; the else branch only writes the literal 0, which
        // equals the id it just tested.
        if (getAudioSessionId() != 0) {
            AppGlobals.musicService.mediaPlayer.setLooping(true);
            // The color is stored in a static field of the fragment class, so all equalizer
            // fragments share it.
            EqualizerFragment.themeColor = AudioUtils.getThemeColor(this, 2);
            int audioId = getAudioSessionId();
            int theme = EqualizerFragment.themeColor;
            Bundle args = new Bundle();
            equalizerView = new EqualizerFragment();
            equalizerView.audioSessionId = audioId;
            // The session reaches the fragment through its public field; the argument bundle is
            // left empty.
            equalizerView.setArguments(args);
            Log.e("equalizer1", "" + getAudioSessionId());
        } else {
            AppGlobals.musicService.mediaPlayer.setLooping(true);
            EqualizerFragment.themeColor = AudioUtils.getThemeColor(this, 2);
            int audioId = 0;
            int theme = EqualizerFragment.themeColor;
            Bundle args = new Bundle();
            equalizerView = new EqualizerFragment();
            equalizerView.audioSessionId = audioId;
            equalizerView.setArguments(args);
            Log.e("equalizer1", "" + 0);
        }
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();

        // commitAllowingStateLoss lets the replace go through even if the activity state has
        // already been saved.
        fragmentTransaction
                .replace(R.id.equalizer_contain,equalizerView)
                .commitAllowingStateLoss();
    }

    @Override
    public void onResume() {
        super.onResume();
        RelativeLayout adsbanner = findViewById(R.id.adsbanner);

        // While bannerLoaded is false, each resume builds and requests a new banner in place of the
        // one shown; otherwise the existing banner view is moved into this layout.
        if(!AppState.bannerLoaded) {
            AppState.bannerView = new AdView(this);
            AppState.bannerView.setAdUnitId(AppState.bannerAdId);
            AdRequest.Builder builder = new AdRequest.Builder();
            AdRequest request = builder.build();

            Display display = getWindowManager().getDefaultDisplay();
            DisplayMetrics outMetrics = new DisplayMetrics();
            display.getMetrics(outMetrics);

            float widthPixels = outMetrics.widthPixels;
            float density = outMetrics.density;

            // Converts pixels to density-independent width, for example 1080 px at density 2.75
            // gives 392.7, truncated to 392.
            int adWidth = (int) (widthPixels / density);

            // Returns the adaptive banner height for that width in the current orientation.
            AdSize adSize = AdSize
                    .getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);

                AppState.bannerView.setAdSize(adSize);
                // Any earlier banner is removed from the layout before the new one is added.
                adsbanner.removeAllViews();
                adsbanner.addView(AppState.bannerView);
                AppState.bannerView.loadAd(request);
                // The listener receives this activity and is attached after loadAd has been
                // called.
                AppState.bannerView.setAdListener(new EqualizerBannerListener(this));

        }
        else
        {
            if(AppState.bannerView!=null) {
                // A View can have only one parent, so the shared banner is detached from the
                // previous activity's layout before addView; otherwise addView would throw. If
                // bannerView is null, no banner is shown.
                if(AppState.bannerView.getParent()!= null) {
                    ((ViewGroup) AppState.bannerView.getParent()).removeView(AppState.bannerView);
                }

                adsbanner.addView(AppState.bannerView);
            }
        }
    }
}
