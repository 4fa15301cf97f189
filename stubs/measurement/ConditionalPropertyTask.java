package measurement;

import android.os.Bundle;

/**
 * Stand-in for the measurement SDK's queued conditional-property call: with a bundle it stores
 * that property (replacing one of the same name), with a name it removes that property.
 */
public final class ConditionalPropertyTask implements Runnable {
    private final MeasurementBackend backend;
    private final String name;
    private final Bundle property;

    public ConditionalPropertyTask(MeasurementBackend backend, String name) {
        this.backend = backend;
        this.name = name;
        this.property = null;
    }

    public ConditionalPropertyTask(MeasurementBackend backend, Bundle property) {
        this.backend = backend;
        this.name = property.getString("name");
        this.property = property;
    }

    @Override
    public void run() {
        synchronized (backend) {
            backend.conditionalProperties.removeAll(backend.getConditionalProperties(name, null));
            if (property != null) {
                backend.conditionalProperties.add(property);
            }
        }
    }
}
