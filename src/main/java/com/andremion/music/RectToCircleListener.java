package com.andremion.music;

import android.transition.Transition;

/**
 * Transition listener that marks the view as transitioning and,
 * once the transition is finished, switches its state to 1.
 * State 1 is the round cover shape, 0 the rectangular one.
 */
public class RectToCircleListener extends MusicCoverView.d_2 {

    public final MusicCoverView a;

    public RectToCircleListener(MusicCoverView view) {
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
        // State 1 is set before the listener is notified, so the listener sees the new state.
        a.x = 1;
        MusicCoverView.a_2 listener = a.w;
        if (listener != null) {
            listener.a(a);
        }
    }
}
