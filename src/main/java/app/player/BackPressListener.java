/*
 * Click listener that passes any click on its view to the activity's back-press handling, as if
 * the back key had been pressed.
 */
package app.player;

import android.view.View;

import com.media.music.mp3.mp3player.vplayer.MainActivity;

public class BackPressListener implements View.OnClickListener {

    public final MainActivity activity;

    public BackPressListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onBackPressed();
    }
}
