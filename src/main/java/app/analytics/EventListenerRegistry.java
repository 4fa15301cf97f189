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
import b4.t1_2;

import d4.q4_2;

public class EventListenerRegistry {

    public final t1_2 backend;

    /**
     * A listener equal to one already registered is logged and ignored, so it is stored at most
     * once.
     */
    public void registerListener(@NonNull OnEventListener eventListener) {
        t1_2 backend = this.backend;
        o1_2 wrapper;
        synchronized (backend.c) {
            for (int i = 0; i < backend.c.size(); i++) {
                if (eventListener.equals(backend.c.get(i).first)) {
                    Log.w("FA", "OnEventListener already registered.");
                    return;
                }
            }
            // The pair is stored before any registration attempt, so the listener stays recorded
            // even if both attempts below fail.
            wrapper = new o1_2(eventListener);
            backend.c.add(new Pair(eventListener, wrapper));
        }
        // Any of the caught exceptions from the direct call falls through to the queued attempt
        // instead of reaching the caller.
        if (backend.g != null) {
            try {
                backend.g.registerOnMeasurementEventListener(wrapper);
                return;
            } catch (RemoteException | BadParcelableException | IllegalArgumentException | IllegalStateException
                    | NetworkOnMainThreadException | NullPointerException | SecurityException
                    | UnsupportedOperationException e) {
                Log.w("FA", "Failed to register event listener on calling thread. Trying again on the dynamite thread.");
            }
        }
        // Fall back to registering on the executor thread
        e1_2 registerTask = new e1_2(backend, wrapper);
        backend.a.execute(registerTask);
    }

    /**
     * Always queued on backend.a and never logged on the calling thread.
     */
    public void logEvent(@NonNull String name, @NonNull String param, @NonNull Object value) {
        t1_2 backend = this.backend;
        j1_2 task = new j1_2(backend, name, param, value, true);
        backend.a.execute(task);
    }

    public EventListenerRegistry(t1_2 backend) {
        this.backend = backend;
    }

    public interface OnEventListener extends q4_2 {

    }
}
