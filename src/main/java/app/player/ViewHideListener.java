/*
 * Animator listener that, when an animation ends, reads the player's animatedView at that moment
 * and sets it to GONE, doing nothing if it is null.
 */
package app.player;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.media.music.mp3.mp3player.vplayer.VideoPlayer;

public class ViewHideListener extends AnimatorListenerAdapter {
    public final VideoPlayer player;

    public ViewHideListener(VideoPlayer player) {
        this.player = player;
    }

    @Override
    public void onAnimationEnd(final Animator animation) {
        View view = player.animatedView;
        if (view != null) {
            view.setVisibility(View.GONE);
        }
    }
}
