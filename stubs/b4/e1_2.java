package b4;

import android.os.RemoteException;
import android.util.Log;

import measurement.MeasurementBackend;

/**
 * Stand-in for the measurement SDK's queued listener registration (obfuscated name): registers
 * the proxy with the backend's service once one is loaded.
 */
public final class e1_2 implements Runnable {
    private final MeasurementBackend backend;
    private final o1_2 listener;

    public e1_2(MeasurementBackend backend, o1_2 listener) {
        this.backend = backend;
        this.listener = listener;
    }

    @Override
    public void run() {
        if (backend.service != null) {
            try {
                backend.service.registerOnMeasurementEventListener(listener);
            } catch (RemoteException e) {
                Log.w("FA", "Failed to register event listener", e);
            }
        }
    }
}
