/*
 * Sends a tap on the back button of the video search screen to that screen's own back handling.
 */
package list;

import android.view.View;

import com.media.music.mp3.mp3player.settings.VideoFolder;

/** The video search list's back button. */
public class BackClickListener implements View.OnClickListener {
    public final VideoFolder activity;

    public BackClickListener(VideoFolder activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The button behaves the same as the system back key.
        activity.onBackPressed();
    }
}
