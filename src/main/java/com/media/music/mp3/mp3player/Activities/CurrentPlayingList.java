package com.media.music.mp3.mp3player.Activities;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.media.music.mp3.mp3player.R;

import app.globals.AppGlobals;
import app.ui.CurrentListProgressUpdater;
import app.ui.CurrentListSeekBarListener;
import app.ui2.PlaylistAdapter;
import app.ui3.ActionHandler;

/**
 * The service's queue under the title given in the extra "playlistname": a tapped song plays and
 * opens the player page; progress and seek of the current song; the menu saves the queue as a
 * playlist.
 */
public class CurrentPlayingList extends PlaybackScreen {
    /** The queue position of the song playing when the list opened. */
    public static int currentPosition;
    public TextView timeView, durationView;
    public RecyclerView songList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_current_playing_list);
        Toolbar toolbar = findViewById(R.id.currentListToolbar);
        toolbar.setTitle(getIntent().getStringExtra("playlistname"));
        toolbar.inflateMenu(R.menu.current_list);
        toolbar.setOnMenuItemClickListener(new ActionHandler(this));

        // The rows of this list play on tap and have their options button.
        AppGlobals.showOptions = true;
        currentPosition = AppGlobals.musicService.position;
        songList = findViewById(R.id.currentListSongs);
        songList.setLayoutManager(new LinearLayoutManager(this));
        songList.setAdapter(new PlaylistAdapter(AppGlobals.musicService.songs));

        timeView = findViewById(R.id.currentListTime);
        durationView = findViewById(R.id.currentListDuration);
        progressBar = findViewById(R.id.currentListSeekBar);
        progressBar.setOnSeekBarChangeListener(new CurrentListSeekBarListener(this));

        follow(new CurrentListProgressUpdater(this, handler));
    }
}
