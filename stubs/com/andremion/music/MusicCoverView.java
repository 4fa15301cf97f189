package com.andremion.music;

import android.content.Context;
import android.transition.Transition;
import android.widget.ImageView;

/**
 * Stand-in for the cover view of the com.andremion musiccoverview library (no registry serves
 * it): the view with the state that its listeners RotationEndListener, RectToCircleListener and
 * CircleToRectListener keep. u is true while a shape transition runs, x is the shape (0 or 1)
 * and w is told when a transition or rotation ends.
 */
public class MusicCoverView extends ImageView {
    boolean u;
    a_2 w;
    int x;

    public MusicCoverView(Context context) {
        super(context);
    }

    public interface a_2 {
        /** A shape transition ended. */
        void a(MusicCoverView view);

        /** The rotation ended. */
        void b(MusicCoverView view);
    }

    /** A transition listener whose callbacks do nothing unless overridden. */
    abstract static class d_2 implements Transition.TransitionListener {

        d_2(Object unused) {
        }

        @Override
        public void onTransitionStart(Transition transition) {
        }

        @Override
        public void onTransitionEnd(Transition transition) {
        }

        @Override
        public void onTransitionCancel(Transition transition) {
        }

        @Override
        public void onTransitionPause(Transition transition) {
        }

        @Override
        public void onTransitionResume(Transition transition) {
        }
    }
}
