package app.ui2;

import android.view.View;

import app.media.Song;
import app.ui.player.TracksFragment;

public class SongSelectLongClickListener implements View.OnLongClickListener {
    public final SongAdapter owner;
    public final Song song;
    public final SongAdapter.SongViewHolder holder;

    public SongSelectLongClickListener(SongAdapter owner, Song song, SongAdapter.SongViewHolder holder) {
        this.owner = owner;
        this.song = song;
        this.holder = holder;
    }

    @Override
    public boolean onLongClick(View view) {
        SongAdapter.SongViewHolder holder = this.holder;
        // Toggle the selection state of this song
        if (owner.selectedSongs.contains(song)) {
            owner.selectedSongs.remove(song);
            owner.currentSong = song;
            owner.bindArtwork(holder);
        } else {
            owner.selectedSongs.add(song);
            owner.markSelected(holder);
        }

        // A host that is not a TracksFragment throws here. The error is logged and the toggle
        // stays in place.
        try {
                ((TracksFragment) owner.host).refreshSelection();
        } catch (Exception x) {
            x.printStackTrace();
        }

        // Returning true consumes the long press, so no click follows.
        return true;
    }
}
