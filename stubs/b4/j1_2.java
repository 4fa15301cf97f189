package b4;

import measurement.MeasurementBackend;

/**
 * Stand-in for the measurement SDK's queued user-property call (obfuscated name): sets the named
 * user property on the backend.
 */
public final class j1_2 implements Runnable {
    private final MeasurementBackend backend;
    private final String name;
    private final Object value;

    public j1_2(MeasurementBackend backend, String origin, String name, Object value, boolean fromApp) {
        this.backend = backend;
        this.name = name;
        this.value = value;
    }

    @Override
    public void run() {
        synchronized (backend) {
            backend.userProperties.put(name, value);
        }
    }
}
