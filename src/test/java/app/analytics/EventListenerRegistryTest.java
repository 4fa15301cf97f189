/*
 * Tests EventListenerRegistry over a MeasurementBackend: a listener registered twice is kept once,
 * and a registration that the service rejects with RemoteException is queued on the backend's
 * executor and retried.
 */
package app.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.os.RemoteException;
import b4.o1_2;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import measurement.MeasurementBackend;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EventListenerRegistryTest {
    @Test
    public void aListenerRegisteredTwiceIsStoredAndToldOnce() {
        // Runnable::run makes the executor run work at once, on the test thread.
        MeasurementBackend backend = new MeasurementBackend(Runnable::run);
        EventListenerRegistry registry = new EventListenerRegistry(backend);
        List<String> events = new ArrayList<>();
        EventListenerRegistry.OnEventListener listener = (origin, name, params, time) -> events.add(name);

        registry.registerListener(listener);
        registry.registerListener(listener);
        backend.logEvent("app", "screen_view", new Bundle());
        // A single event reported once shows that the second registration added no copy.
        assertEquals(Collections.singletonList("screen_view"), events);
    }

    @Test
    public void aFailedRegistrationWithTheServiceIsRetriedOnTheExecutor() {
        List<Runnable> queued = new ArrayList<>();
        // Queued work waits in the list until the test runs it by hand.
        MeasurementBackend backend = new MeasurementBackend(queued::add);
        List<o1_2> registered = new ArrayList<>();
        // The counter lets the first service call throw and later ones succeed.
        int[] failures = {1};
        backend.service = listener -> {
            if (failures[0]-- > 0) {
                throw new RemoteException();
            }
            registered.add(listener);
        };

        new EventListenerRegistry(backend).registerListener((origin, name, params, time) -> { });
        assertTrue(registered.isEmpty());
        // Running the single queued task is the retry, which now registers the listener.
        queued.remove(0).run();
        assertEquals(1, registered.size());
    }
}
