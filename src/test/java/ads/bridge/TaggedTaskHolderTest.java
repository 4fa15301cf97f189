/*
 * Exercises TaggedTaskHolder in two ways: tasks added with addTask run one at a time in the order
 * added, and encodeBase64Payload turns bytes into text and null into null.
 */
package ads.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TaggedTaskHolderTest {
    /**
     * Each step logs a start and an end within one call, so runs that overlapped would interleave
     * the entries.
     */
    static class Step extends QueuedTask {
        final List<String> log;
        final String name;

        Step(List<String> log, String name) {
            this.log = log;
            this.name = name;
        }

        @Override
        protected Void doInBackground(Object... none) {
            log.add(name + " started");
            log.add(name + " ended");
            return null;
        }
    }

    @Test
    public void queuedTasksRunOneAfterAnotherInOrder() throws InterruptedException {
        TaggedTaskHolder queue = new TaggedTaskHolder(19);
        // Synchronized because the steps write from doInBackground, which need not run on the test
        // thread.
        List<String> log = Collections.synchronizedList(new ArrayList<>());
        for (String name : new String[] {"a", "b", "c"}) {
            queue.addTask(new Step(log, name));
        }
        // Polls up to 400 times with 5 ms sleeps, about two seconds, until fourth is null. Each
        // pass idles the main looper so that posted work runs.
        for (int i = 0; i < 400 && queue.fourth != null; i++) {
            Thread.sleep(5);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(Arrays.asList("a started", "a ended", "b started", "b ended", "c started", "c ended"), log);
        assertNull(queue.fourth);
    }

    @Test
    public void aPayloadIsEncodedAsAnUrlSafeUnpaddedSignalMessage() {
        byte[] payload = {(byte) 0xFF, (byte) 0xFF, (byte) 0xFB};
        // The expected text uses '-' and '_' and ends without '=', the URL-safe unpadded form the
        // test name describes.
        assertEquals("CAUSA___-w", TaggedTaskHolder.encodeBase64Payload(payload));
        assertNull(TaggedTaskHolder.encodeBase64Payload(null));
    }
}
