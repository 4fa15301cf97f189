package measurement;

/**
 * Stand-in for the measurement SDK's queued registration call: records the name on the backend.
 */
public final class DynamiteRegisterTask implements Runnable {
    private final MeasurementBackend backend;
    private final String name;

    public DynamiteRegisterTask(MeasurementBackend backend, String name) {
        this.backend = backend;
        this.name = name;
    }

    @Override
    public void run() {
        synchronized (backend) {
            backend.registeredNames.add(name);
        }
    }
}
