package app.ui2;

import android.view.View;

import app.media.Song;
import app.ui.player.ListController;

public class SongLongClickListener2 implements View.OnLongClickListener {
    public final SongListAdapter owner;
    public final Song song;
    public final SongListAdapter.SongViewHolder holder;

    public SongLongClickListener2(SongListAdapter owner, Song song, SongListAdapter.SongViewHolder holder) {
        this.owner = owner;
        this.song = song;
        this.holder = holder;
    }

    @Override
    public boolean onLongClick(View view) {
        SongListAdapter $this =  this.owner;
        SongListAdapter.SongViewHolder holder = this.holder;
        // Toggle the selection state of this song
        if ($this.selectedSongs.contains(song)) {
            $this.selectedSongs.remove(song);
            $this.bindArtwork(holder);
        } else {
            $this.selectedSongs.add(song);
            $this.markSelected(holder);
        }

        // A host that is not a ListController throws here. The error is logged and the toggle
        // stays in place.
        try {
                ((ListController)$this.host).refresh();
        } catch (Exception x) {
            x.printStackTrace();
        }

        // Returning true consumes the long press, so no click follows.
        return true;
    }
}
