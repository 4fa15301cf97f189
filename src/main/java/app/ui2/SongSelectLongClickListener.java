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
        SongAdapter $this =  this.owner;
        SongAdapter.SongViewHolder holder = this.holder;
        // Toggle the selection state of this song
        if ($this.selectedSongs.contains(song)) {
            $this.selectedSongs.remove(song);
            $this.currentSong = song;
            $this.bindArtwork(holder);
        } else {
            $this.selectedSongs.add(song);
            $this.markSelected(holder);
        }

        // A host that is not a TracksFragment throws here. The error is logged and the toggle
        // stays in place.
        try {
                ((TracksFragment)$this.host).refreshSelection();
        } catch (Exception x) {
            x.printStackTrace();
        }

        // Returning true consumes the long press, so no click follows.
        return true;
    }
}
