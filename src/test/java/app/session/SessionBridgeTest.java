/*
 * Checks that SessionBridge's conditional-property writes run through the MeasurementBackend's
 * queued work, so a set or clear takes effect only when that queued task runs.
 */
package app.session;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import measurement.MeasurementBackend;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SessionBridgeTest {
    @Test
    public void aConditionalPropertyChangesOnlyWhenTheQueuedCallRuns() {
        List<Runnable> queued = new ArrayList<>();
        // The backend is given queued::add to receive its work, so each call waits in the list
        // until the test runs it by hand.
        SessionBridge bridge = new SessionBridge(new MeasurementBackend(queued::add));
        Bundle property = new Bundle();
        property.putString("name", "level");

        bridge.setConditionalProperty(property);
        assertTrue(bridge.getConditionalProperties(null, null).isEmpty());
        queued.remove(0).run();
        assertEquals(Collections.singletonList(property), bridge.getConditionalProperties("level", null));

        bridge.clearConditionalProperty("level");
        // Before the queued clear runs, the property is still listed, and the second argument lev
        // still finds the property named level.
        assertEquals(1, bridge.getConditionalProperties(null, "lev").size());
        queued.remove(0).run();
        assertTrue(bridge.getConditionalProperties(null, "lev").isEmpty());
    }
}
