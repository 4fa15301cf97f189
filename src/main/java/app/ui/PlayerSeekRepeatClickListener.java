/*
 * Click listener for player page buttons, where the action code chooses between resetting through
 * PlayerResetRunnable, jumping backward by the stored jump length, and cycling the service's
 * repeat mode with a matching icon. It shares the jumpValue preference and its default of 10
 * seconds with PlayerButtonClickListener.
 */
package app.ui;

import android.content.SharedPreferences;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.media.music.mp3.mp3player.Activities.PlayerPage;
import com.media.music.mp3.mp3player.R;

import app.globals.AppGlobals;

public final class PlayerSeekRepeatClickListener implements View.OnClickListener {
    public final int action;
    public final PlayerPage player;

    public PlayerSeekRepeatClickListener(PlayerPage player, int action) {
        this.action = action;
        this.player = player;
    }

    @Override
    public final void onClick(View v) {
        switch (action) {
            case 0:
                player.runOnUiThread(new PlayerResetRunnable(player));
                break;
            case 1:
                // Get current position
                int pos = player.getCurrentPosition();
                // Get jumpValue from SharedPreferences
                SharedPreferences prefs = AppGlobals.preferences.prefs;
                // With no preferences or no stored value, the jump is 10 seconds.
                int jumpSec = prefs != null ? prefs.getInt("jumpValue", 10) : 10;
                // Position 4000 with a jump of 10 gives -6000, and this method does not clamp the
                // negative target before seeking.
                int jumpTo = pos - jumpSec * 1000;

                player.seekTo(jumpTo);
                break;
            default:
                // The mode cycles 0, 1, 2 and back to 0. From 2, the increment to 3 is replaced by
                // 0.
                int mode = AppGlobals.musicService.repeatMode + 1;
                if (AppGlobals.musicService.repeatMode == 2) {
                    mode = 0;
                }
                AppGlobals.musicService.repeatMode = mode;
                // Mode 0 shows ic_repeat_one, mode 1 shows ic_repeat_on, and any other mode shows
                // ic_repeat_off.
                player.repeatButton.setImageDrawable(ContextCompat.getDrawable(player.getApplicationContext(),
                (mode == 0) ? R.drawable.ic_repeat_one : (mode == 1) ? R.drawable.ic_repeat_on : R.drawable.ic_repeat_off));
                break;
        }
    }
}
