/*
 * On click, replaces the global play queue with just the clicked song, hands that queue to the
 * music service, and opens the current playing list screen labelled Single Song.
 */
package app.prefs;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import app.data.SongQuery;
import app.globals.AppGlobals;

import com.media.music.mp3.mp3player.Activities.CurrentPlayingList;

import java.util.ArrayList;

public class SingleSongClickListener implements View.OnClickListener {

    public final RecentSongsAdapter adapter;
    public final RecentSongsAdapter.SongViewHolder holder;
    public final int position;

    public SingleSongClickListener(RecentSongsAdapter adapter, RecentSongsAdapter.SongViewHolder holder, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        Context context = holder.view.getContext();
        // A new list is assigned rather than the old one being cleared, so the previous list
        // object is left unchanged.
        AppGlobals.queue = new ArrayList<>();
        AppGlobals.queue.add(SongQuery.findSongById(adapter.songIds.get(position)));
        // AppGlobals.musicService must be set before any click, or this line throws
        // NullPointerException.
        AppGlobals.musicService.setQueue(AppGlobals.queue);

        // The context comes from the row view, so the new screen is started from the activity that
        // shows the list.
        Intent intent = new Intent(context, CurrentPlayingList.class);
        intent.putExtra("playlistname", "Single Song");
        context.startActivity(intent);
    }
}
