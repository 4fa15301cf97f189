/*
 * Checks that LifecycleUtils.currentLifecycleState() reports at least STARTED while an activity is
 * resumed, and drops below STARTED once that activity is paused and stopped.
 */
package app.ui3;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ProcessLifecycleOwnerInitializer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class LifecycleUtilsTest {
    @Test
    public void stateIsStartedOnlyWhileAnActivityIsVisible() {
        // Runs the provider that initializes the process lifecycle owner, so activity callbacks
        // drive the process state.
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer.class);
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        assertTrue(LifecycleUtils.currentLifecycleState().isAtLeast(Lifecycle.State.STARTED));

        controller.pause().stop();
        // The process lifecycle owner posts its stop with a short delay after the last activity
        // stops, so the looper is advanced a full second before the check.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertFalse(LifecycleUtils.currentLifecycleState().isAtLeast(Lifecycle.State.STARTED));
    }
}
