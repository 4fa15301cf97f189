/*
 * Checks that UnityVersionProvider, in an app without the version resource, returns null and still
 * marks itself resolved.
 */
package app.crashreport;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UnityVersionProviderTest {
    @Test
    public void anAppWithoutTheVersionResourceHasNoUnityVersion() {
        UnityVersionProvider provider = new UnityVersionProvider(RuntimeEnvironment.getApplication());
        assertNull(provider.getUnityVersion());
        // resolved is true although the result is null, so a missing resource counts as a finished
        // lookup.
        assertTrue(provider.resolved);
    }
}
