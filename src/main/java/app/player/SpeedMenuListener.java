/*
 * Handles a pick in the playback speed popup. It maps the item id to a speed factor and label,
 * shows the label as the menu item's title and applies the speed to the video player. It sets
 * speedSelected so that MenuDismissListener, on the dismissal that follows, leaves orientation and
 * controls as they are.
 */
package app.player;

import android.util.Log;
import android.view.MenuItem;

import androidx.appcompat.widget.PopupMenu;

import com.media.music.mp3.mp3player.R;
import com.media.music.mp3.mp3player.vplayer.MainActivity;
import com.media.music.mp3.mp3player.vplayer.VideoPlayer;

public class SpeedMenuListener implements PopupMenu.OnMenuItemClickListener {

    public final MainActivity activity;
    public final MenuItem menuItem;

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        activity.videoPlayer.refreshControls();
        // This flag is read and cleared by MenuDismissListener when the popup closes.
        activity.speedSelected = true;
        switch (item.getItemId()) {
            case R.id.f0X_025:
                activity.playbackSpeed = 0.25f;
                activity.playbackSpeedLabel = "0.25X";
                break;
            case R.id.f1X_050:
                activity.playbackSpeed = 0.5f;
                activity.playbackSpeedLabel = "0.50X";
                break;
            case R.id.f2X_075:
                activity.playbackSpeed = 0.75f;
                activity.playbackSpeedLabel = "0.75X";
                break;
            case R.id.f3X_100:
                activity.playbackSpeed = 1f;
                activity.playbackSpeedLabel = "1.00X";
                break;
            case R.id.f4X_125:
                activity.playbackSpeed = 1.25f;
                activity.playbackSpeedLabel = "1.25X";
                break;
            case R.id.f5X_150:
                activity.playbackSpeed = 1.50f;
                activity.playbackSpeedLabel = "1.50X";
                break;
            case R.id.f6X_175:
                activity.playbackSpeed = 1.75f;
                activity.playbackSpeedLabel = "1.75X";
                break;
            // Any item id not listed above, the 2x item included, falls back to 2.00X.
            default:
                activity.playbackSpeed = 2f;
                activity.playbackSpeedLabel = "2.00X";
                break;
        }

        // The menu item then shows the current speed, for example 1.25X.
        menuItem.setTitle(activity.playbackSpeedLabel);
        Log.e("aaaa", "" + activity.playbackSpeedLabel);
        VideoPlayer player = activity.videoPlayer;
        float speed = activity.playbackSpeed;
        // This must be read before setPlayBackSpeed; read afterwards, it would always report
        // playing and the pause below would never run.
        boolean wasPlaying = player.mediaPlayer.isPlaying();
        player.setPlayBackSpeed(speed);
        // Changing the speed resumes playback, so pause again if it was paused
        if (!wasPlaying) {
            player.mediaPlayer.pause();
        }

        return true;
    }

    public SpeedMenuListener(MainActivity activity, MenuItem menuItem) {
        this.activity = activity;
        this.menuItem = menuItem;
    }
}
