package com.media.music.mp3.mp3player;

import android.os.Bundle;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.data.EmptyViewHelper;
import app.data.RecentSongsStore;
import app.prefs.RecentSongsAdapter;

/**
 * The recently played songs (the Me tab's "recent"), last played first; a tap plays one.
 */
public class Recent_Activity extends AppCompatActivity {

    public RecyclerView songList;
    public LinearLayout noDataLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recent);
        songList = findViewById(R.id.list);
        noDataLayout = findViewById(R.id.noData);
        songList.setLayoutManager(new LinearLayoutManager(this));
        findViewById(R.id.backbtn).setOnClickListener(v -> onBackPressed());
    }

    /** Read again on each return, since playing a song moves it to the top. */
    @Override
    public void onResume() {
        super.onResume();
        songList.setAdapter(new RecentSongsAdapter(RecentSongsStore.loadRecentSongs(this)));
        EmptyViewHelper.updateEmptyView(songList, noDataLayout);
    }
}
