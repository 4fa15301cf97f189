package com.media.music.mp3.mp3player.more;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.media.music.mp3.mp3player.R;

import app.prefs.AppState;
import app.prefs.MarketOpenListener;
import app.prefs.PlayStoreFallbackListener;

/**
 * "More apps": the store page the remote config names (AppState.playStoreUrl; its button shows
 * once the config gave one) and this app's own store page.
 */
public class PlayStoreActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play_store);
        findViewById(R.id.storeBack).setOnClickListener(v -> finish());
        View moreApps = findViewById(R.id.moreApps);
        moreApps.setVisibility(AppState.playStoreUrl == null ? View.GONE : View.VISIBLE);
        moreApps.setOnClickListener(new PlayStoreFallbackListener(this));
        findViewById(R.id.thisApp).setOnClickListener(new MarketOpenListener(this));
    }
}
