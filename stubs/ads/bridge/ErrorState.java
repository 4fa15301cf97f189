package ads.bridge;

import android.content.Context;

/**
 * Stand-in for the ad SDK's crash-reporting state: the context and configuration that an
 * ErrorReporter is made for.
 */
public class ErrorState {
    public Context context;
    public Object config;
}
