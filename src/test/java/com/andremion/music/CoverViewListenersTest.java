/*
 * Tests three listeners against a MusicCoverView shown in an activity. The transition listeners
 * must set u when a transition starts, clear it when it ends, and then call the callback installed
 * in w. The rotation-end listener must reset the rotation to 0 at once but call back only after
 * the main looper runs.
 */
package com.andremion.music;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CoverViewListenersTest {
    final List<String> calls = new ArrayList<>();
    MusicCoverView view;

    @Before
    public void showView() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        view = new MusicCoverView(activity);
        activity.setContentView(view);
        // Records each call of a with x and each call of b with the current rotation, so both
        // order and values can be asserted.
        view.w = new MusicCoverView.a_2() {
            @Override
            public void a(MusicCoverView v) {
                calls.add("shape " + v.x);
            }

            @Override
            public void b(MusicCoverView v) {
                calls.add("rotation " + v.getRotation());
            }
        };
    }

    @Test
    public void aTransitionMarksTheViewBusyThenSetsItsShape() {
        RectToCircleListener toShape1 = new RectToCircleListener(view);
        toShape1.onTransitionStart(null);
        assertTrue(view.u);
        toShape1.onTransitionEnd(null);
        assertFalse(view.u);
        new CircleToRectListener(view).onTransitionEnd(null);
        // The rect-to-circle end must report x as 1, then the circle-to-rect end must report 0.
        assertEquals(Arrays.asList("shape 1", "shape 0"), calls);
    }

    @Test
    public void theEndOfARotationResetsItAndTellsTheListenerAfterwards() {
        view.setRotation(90);
        new RotationEndListener(view).onAnimationEnd(null);
        assertEquals(0f, view.getRotation(), 0f);
        // The rotation is already 0 here, but the callback has not run, because it is posted
        // rather than called directly.
        assertTrue(calls.isEmpty());
        shadowOf(Looper.getMainLooper()).idle();
        // After the looper idles, the callback runs once and sees the reset rotation of 0.0.
        assertEquals(Collections.singletonList("rotation 0.0"), calls);
    }
}
