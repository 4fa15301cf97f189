/*
 * Runs when a cover rotation animator ends. The callback is posted to the view rather than called
 * directly, so it runs after the current animation-end dispatch returns.
 */
package com.andremion.music;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Resets the MusicCoverView's rotation when the animation ends
 * and then notifies its listener.
 */
public class RotationEndListener extends AnimatorListenerAdapter {

    public final MusicCoverView b;

    public RotationEndListener(MusicCoverView view) {
        b = view;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        b.setRotation(0);
        b.post(new Runnable() {
            @Override
            public void run() {
                // The listener is read when the runnable runs, not when it is posted, so one
                // cleared in between is skipped.
                MusicCoverView.a_2 listener = b.w;
                if (listener != null) {
                    listener.b(b);
                }
            }
        });
    }
}
