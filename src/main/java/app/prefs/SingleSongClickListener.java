package app.prefs;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import app.data.SongQuery;
import app.playback.AppGlobals;

import com.media.music.mp3.mp3player.Activities.CurrentPlayingList;

import java.util.ArrayList;

public class SingleSongClickListener implements View.OnClickListener {

    public final RecentSongsAdapter adapter;
    public final RecentSongsAdapter.SongViewHolder holder;
    /**
     * Position is fixed when the adapter binds this listener.
     */
    public final int position;

    public SingleSongClickListener(RecentSongsAdapter adapter, RecentSongsAdapter.SongViewHolder holder, int i) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = i;
    }

    @Override
    public void onClick(View view) {
        Context context = holder.view.getContext();
        // A fresh one-song list on each click, so holders of the old list keep it.
        AppGlobals.singleSongList = new ArrayList<>();
        AppGlobals.singleSongList.add(SongQuery.findSongById(adapter.songIds.get(position)));
        // Both globals now name the same list object.
        AppGlobals.playingList = AppGlobals.singleSongList;
        AppGlobals.playingListLiveData.l(AppGlobals.playingList);

        Intent intent = new Intent(context, CurrentPlayingList.class);
        intent.putExtra("playlistname", "Single Song");
        context.startActivity(intent);
    }
}
