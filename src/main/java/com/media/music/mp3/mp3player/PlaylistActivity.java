package com.media.music.mp3.mp3player;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import app.ui.player.PlaylistFragment;

/**
 * The playlists (the Me tab's "playlist"): the music tab's playlist list on a screen of its own.
 */
public class PlaylistActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(android.R.id.content, new PlaylistFragment())
                    .commit();
        }
    }
}
