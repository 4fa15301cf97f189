package com.media.music.mp3.mp3player.recorder;

import android.content.Intent;
import android.view.View;

import com.media.music.mp3.mp3player.ShareActivity;

/** A saved tone's row: opens the share screen, which plays the tone and shares or deletes it. */
public class ItemClickListener implements View.OnClickListener {
    public final Savedmusic.SavedSongAdapter adapter;
    public final int position;

    public ItemClickListener(Savedmusic.SavedSongAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.savedMusic, ShareActivity.class);
        intent.putExtra("AudioPath", adapter.items.get(position).path);
        adapter.savedMusic.startActivity(intent);
    }
}
