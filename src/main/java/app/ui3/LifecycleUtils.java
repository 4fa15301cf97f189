/*
 * Reports the lifecycle state of the whole app process, not of a single activity, through
 * ProcessLifecycleOwner.
 */
package app.ui3;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ProcessLifecycleOwner;

public final class LifecycleUtils {

    public static Lifecycle.State currentLifecycleState() {
        LifecycleOwner lifecycleOwner = ProcessLifecycleOwner.get();
        return lifecycleOwner.getLifecycle().getCurrentState();
    }
}
