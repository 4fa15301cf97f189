/*
 * UserAudioListActivity shows a RecyclerView and, on create, queues one Volley request (method 1,
 * Volley's POST). AudioListResponseListener gets the response and ErrorToastListener gets errors,
 * each holding this activity. Pressing back releases the shared MediaPlayerHolder and counts the
 * press in AppState.backPressCount.
 */
package com.media.music.mp3.mp3player.Activities;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.media.music.mp3.mp3player.R;

import app.prefs.AppState;
import app.prefs.AudioItem;
import app.prefs.MediaPlayerHolder;

import app.ui.AudioListRequest;
import app.ui.AudioListResponseListener;
import app.ui.ErrorToastListener;

import java.util.ArrayList;

import com.android.volley.toolbox.Volley;

public class UserAudioListActivity extends AppCompatActivity {
    public ArrayList<AudioItem> songs;
    public RecyclerView songList;
	@Override public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_audio_list);
        songList = findViewById(R.id.songdatalist);
        // The songs field is never filled here. songList is looked up before the request so the
        // listener can reach it through this activity.
        AudioListRequest request = new AudioListRequest(UserAudioListActivity.this, 1, "http://api.example/Audio/input.php", new AudioListResponseListener(UserAudioListActivity.this), new ErrorToastListener(UserAudioListActivity.this));
        Volley.newRequestQueue(UserAudioListActivity.this).add(request);
	}

    /**
     * The player is released before the activity closes.
     */
    @Override public void onBackPressed() {
        MediaPlayerHolder.release();
        AppState.backPressCount++;
        super.onBackPressed();
    }
}
