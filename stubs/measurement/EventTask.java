package measurement;

import android.os.Bundle;

/**
 * Stand-in for the measurement SDK's queued event call: logs the event on the backend.
 */
public final class EventTask implements Runnable {
    private final MeasurementBackend backend;
    private final String name;
    private final String origin;
    private final Bundle params;

    public EventTask(MeasurementBackend backend, String name, String origin, Bundle params) {
        this.backend = backend;
        this.name = name;
        this.origin = origin;
        this.params = params;
    }

    @Override
    public void run() {
        backend.logEvent(origin, name, params);
    }
}
