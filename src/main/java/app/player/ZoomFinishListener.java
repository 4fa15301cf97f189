/*
 * Click listener for the button that ends zoom mode. It hides the button, clears the player's
 * zooming flag and sets zoomFinished. It then resizes the video to the current surface size and
 * the media's own width and height, and shows a short toast.
 */
package app.player;

import android.view.View;
import android.widget.Toast;

import com.media.music.mp3.mp3player.vplayer.MainActivity;
import com.media.music.mp3.mp3player.vplayer.VideoPlayer;

public class ZoomFinishListener implements View.OnClickListener {

    public final MainActivity activity;

    @Override
    public void onClick(View v) {
        activity.zoomDoneButton.setVisibility(View.GONE);
        VideoPlayer player = activity.videoPlayer;
        player.zooming = false;
        player.zoomFinished = true;
        player.resizeVideo(
                player.surfaceWidth,
                player.surfaceHeight,
                player.mediaPlayer.getVideoWidth(),
                player.mediaPlayer.getVideoHeight());
        Toast.makeText(activity, "Zooming finished", Toast.LENGTH_SHORT).show();
    }

    public ZoomFinishListener(MainActivity activity) {
        this.activity = activity;
    }
}
