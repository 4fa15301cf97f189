/*
 * Turns user drags on the current list's seek bar into seeks on the list's playback. The bar
 * counts seconds and the seek target is in milliseconds.
 */
package app.ui;

import android.widget.SeekBar;

import com.media.music.mp3.mp3player.Activities.CurrentPlayingList;

public class CurrentListSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final CurrentPlayingList list;

    public CurrentListSeekBarListener(CurrentPlayingList list) {
        this.list = list;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Ignores programmatic changes. Progress is in seconds: 30 seeks to 30000 ms.
        if (fromUser) {
            this.list.seekTo(progress * 1000);
        }
    }

    /**
     * Touch start and stop need no handling, because a seek happens on each progress change.
     */
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
