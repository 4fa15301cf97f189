/*
 * Dismiss listener for the speed popup. When the popup closes without a pick, the activity goes
 * back to sensor orientation and refreshes the player controls. After a pick it only clears the
 * speedSelected flag that SpeedMenuListener set.
 */
package app.player;

import android.content.pm.ActivityInfo;

import androidx.appcompat.widget.PopupMenu;

import com.media.music.mp3.mp3player.vplayer.MainActivity;

public class MenuDismissListener implements PopupMenu.OnDismissListener {

    public final MainActivity activity;

    @Override
    public void onDismiss(PopupMenu menu) {
        if (!activity.speedSelected) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
            activity.videoPlayer.refreshControls();
        } else {
            activity.speedSelected = false;
        }
    }

    public MenuDismissListener(MainActivity activity) {
        this.activity = activity;
    }
}
