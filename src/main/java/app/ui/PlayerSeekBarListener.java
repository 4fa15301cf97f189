/*
 * Seeks the player page when the user drags its seek bar. The bar counts seconds, so progress 90
 * seeks to 90000 ms, and changes not made by the user are skipped through fromUser.
 */
package app.ui;

import android.widget.SeekBar;

import com.media.music.mp3.mp3player.Activities.PlayerPage;

public class PlayerSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final PlayerPage player;

    public PlayerSeekBarListener(PlayerPage player) {
        this.player = player;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser) {
            player.seekTo(progress * 1000);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
