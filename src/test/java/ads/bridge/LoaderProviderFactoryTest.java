/*
 * Checks that LoaderProviderFactory builds a ContextLoader that holds the Context from its
 * ContextProvider and runs on the shared AdExecutors.WORKER executor.
 */
package ads.bridge;

import static org.junit.Assert.assertSame;

import android.content.Context;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LoaderProviderFactoryTest {
    @Test
    public void makesALoaderForTheProvidedContextOnTheWorkerExecutor() {
        Context context = RuntimeEnvironment.getApplication();
        // The first constructor argument is null here, since the test needs only the provider.
        ContextLoader loader = new LoaderProviderFactory(null, new ContextProvider(context)).createLoader();
        assertSame(context, loader.context);
        assertSame(AdExecutors.WORKER, loader.executor);
    }
}
