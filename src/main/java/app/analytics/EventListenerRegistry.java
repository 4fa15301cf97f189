/*
 * Registers event listeners and sets user properties on a shared MeasurementBackend. Registration
 * first records the listener, paired with an o1_2 built from it, in the backend's listeners list
 * under that list's lock. It then tries to hand the o1_2 straight to the backend service, and if
 * there is no service or the call throws one of the listed exceptions, it queues an e1_2 on the
 * backend executor instead. User properties go only through the executor.
 */
package app.analytics;

import android.os.BadParcelableException;
import android.os.NetworkOnMainThreadException;
import android.os.RemoteException;
import android.util.Log;
import android.util.Pair;

import androidx.annotation.NonNull;

import b4.e1_2;
import b4.j1_2;
import b4.o1_2;

import d4.q4_2;

import measurement.MeasurementBackend;

public class EventListenerRegistry {

    public final MeasurementBackend backend;

    public void registerListener(@NonNull OnEventListener eventListener) {
        MeasurementBackend backend = this.backend;
        o1_2 wrapper;
        synchronized (backend.listeners) {
            for (int i = 0; i < backend.listeners.size(); i++) {
                // Matching uses equals against the first element of each stored pair, so a
                // listener equal to one already stored is skipped with only a warning.
                if (eventListener.equals(backend.listeners.get(i).first)) {
                    Log.w("FA", "OnEventListener already registered.");
                    return;
                }
            }
            wrapper = new o1_2(eventListener);
            backend.listeners.add(new Pair(eventListener, wrapper));
        }
        // This runs after the lock is released, and the pair is already stored, so a failed direct
        // call still leaves the listener recorded before the executor retry.
        if (backend.service != null) {
            try {
                backend.service.registerOnMeasurementEventListener(wrapper);
                return;
            } catch (RemoteException | BadParcelableException | IllegalArgumentException | IllegalStateException
                    | NetworkOnMainThreadException | NullPointerException | SecurityException
                    | UnsupportedOperationException e) {
                Log.w("FA", "Failed to register event listener on calling thread. Trying again on the dynamite thread.");
            }
        }
        // Fall back to registering on the executor thread
        e1_2 registerTask = new e1_2(backend, wrapper);
        backend.executor.execute(registerTask);
    }

    /**
     * Sets the user property name to value for origin. Always queued on backend.executor and never
     * set on the calling thread.
     */
    public void setUserProperty(@NonNull String origin, @NonNull String name, @NonNull Object value) {
        MeasurementBackend backend = this.backend;
        j1_2 task = new j1_2(backend, origin, name, value, true);
        backend.executor.execute(task);
    }

    public EventListenerRegistry(MeasurementBackend backend) {
        this.backend = backend;
    }

    public interface OnEventListener extends q4_2 {

    }
}
