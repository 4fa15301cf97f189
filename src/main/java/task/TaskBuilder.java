package task;

import android.content.Context;

/**
 * Sets up the first-run update check: the context it runs in and who hears its result.
 */
public class TaskBuilder {
    public final Context context;
    public TaskCallback.UpdateListener callback;

    public TaskBuilder(Context context) {
        this.context = context;
    }
}
