/*
 * Click listener for player page buttons, where the action code given at construction chooses
 * between play, jumping forward, and toggling shuffle.
 */
package app.ui;

import android.content.SharedPreferences;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.media.music.mp3.mp3player.Activities.PlayerPage;
import com.media.music.mp3.mp3player.R;

import app.globals.AppGlobals;

public final class PlayerButtonClickListener implements View.OnClickListener {
    public final int action;
    public final PlayerPage player;

    public PlayerButtonClickListener(PlayerPage player, int action) {
        this.action = action;
        this.player = player;
    }

    @Override
    public final void onClick(View v) {
        switch (action) {

            case 0:
                player.runOnUiThread(new PlayerPlaybackRunnable(player));
                break;
            case 1:
                // Get current position
                int pos = player.getCurrentPosition();
                // Get jumpValue from SharedPreferences
                SharedPreferences prefs = AppGlobals.preferences.prefs;
                // The jump length in seconds falls back to 10 when there are no preferences or the
                // key is unset.
                int jumpSec = prefs != null ? prefs.getInt("jumpValue", 10) : 10;
                // Seconds are converted to milliseconds, so position 42000 with jumpSec 10 gives
                // 52000. Nothing here clamps the target to the song length.
                int jumpTo = pos + jumpSec * 1000;
                player.seekTo(jumpTo);
                break;
            // Any code other than 0 or 1 toggles shuffle, and the icon then follows the service's
            // new shuffle flag.
            default:
                AppGlobals.musicService.toggleShuffle();
                if(!AppGlobals.musicService.shuffle){
                    player.shuffleButton.setImageDrawable(ContextCompat.getDrawable(player.getApplicationContext(), R.drawable.ic_shuffle_off));
                } else {
                    player.shuffleButton.setImageDrawable(ContextCompat.getDrawable(player.getApplicationContext(), R.drawable.ic_shuffle_on));
                }
                break;
        }

    }
}
