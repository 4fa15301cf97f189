/*
 * Feeds BackgroundTask an HTML page from a temporary file in place of the store listing and
 * records what the update listener hears. It also checks TaskCallback's version comparison
 * directly.
 */
package task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class BackgroundTaskTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * One entry per check, in order; JUnit makes a new instance for each test, so the list starts
     * empty.
     */
    private final List<String> heard = new ArrayList<>();

    private void check(String page) throws Exception {
        File file = File.createTempFile("listing", ".html");
        Files.write(file.toPath(), page.getBytes(StandardCharsets.UTF_8));
        TaskBuilder builder = new TaskBuilder(app);
        builder.callback = new TaskCallback.UpdateListener() {
            @Override
            public void onSuccess(String latestVersion, boolean updateAvailable) {
                heard.add(latestVersion + " " + updateAvailable);
            }

            @Override
            public void onFailed() {
                heard.add("failed");
            }
        };
        // get() blocks until the background work has finished.
        new BackgroundTask(app, Boolean.FALSE, BackgroundTask.SOURCE_STORE, file.toURI().toURL(),
                new TaskCallback(builder)).execute().get();
        // Runs what is queued on the main looper, so that a result delivered there reaches heard
        // before the next check starts.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void theListedVersionIsComparedWithTheInstalledOne() throws Exception {
        // The version is found inside nested spans and trimmed of spaces; the third page has no
        // version and must end in onFailed.
        check("<div>Current Version</div><span><div><span> 1.10 </span></div></span>");
        check("<div>Current Version</div><span>1.0</span>");
        check("<html>no version here</html>");
        assertEquals("[1.10 true, 1.0 false, failed]", heard.toString());
    }

    @Test
    public void versionsCompareByNumberPerPart() {
        // Parts compare as numbers, so 10 beats 9 where text comparison would not.
        assertTrue(TaskCallback.isNewer("1.10", "1.9"));
        assertTrue(TaskCallback.isNewer("2", "1.9.9"));
        // Extra zero parts do not make a version newer, and 1.3-beta still counts as newer than
        // 1.2.
        assertFalse(TaskCallback.isNewer("1.0", "1.0.0"));
        assertFalse(TaskCallback.isNewer("1.2", "1.3-beta"));
    }
}
