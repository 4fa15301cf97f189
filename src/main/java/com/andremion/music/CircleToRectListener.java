package com.andremion.music;

import android.transition.Transition;

/**
 * Transition listener that marks the view as transitioning and,
 * once the transition is finished, switches its state to 0.
 * State 0 is the rectangular cover shape, 1 the round one.
 */
public class CircleToRectListener extends MusicCoverView.d_2 {

    public final MusicCoverView a;

    public CircleToRectListener(MusicCoverView view) {
        super(null);
        a = view;
    }

    @Override
    public void onTransitionStart(Transition transition) {
        // u stays true for the duration of the transition.
        a.u = true;
    }

    @Override
    public void onTransitionEnd(Transition transition) {
        a.u = false;
        // State 0 is set before the listener is notified, so the listener sees the new state.
        a.x = 0;
        MusicCoverView.a_2 listener = a.w;
        if (listener != null) {
            listener.a(a);
        }
    }
}
