/*
 * Builds a component container that holds a Context and two library-version components, then
 * checks that LibraryVersionComponentFactory produces a user agent listing each library as
 * name/version.
 */
package app.library;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import components.Component;
import components.ConstantFactory;
import components.RestrictedComponentContainer;
import com.google.firebase.platforminfo.UserAgentPublisher;
import java.util.Arrays;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UserAgentProviderTest {
    @Test
    public void theUserAgentNamesEachRegisteredLibraryVersion() {
        // The Context component returns the test application through a ConstantFactory, which
        // fire-app's version function needs.
        Component.Builder<Context> context = Component.builder(Context.class);
        context.factory = new ConstantFactory(RuntimeEnvironment.getApplication());
        RestrictedComponentContainer container = new RestrictedComponentContainer(Arrays.asList(
                context.build(),
                LibraryVersionComponents.createLibraryComponent("fire-core", "20.0.0"),
                LibraryVersionComponents.createContextComponent("fire-app", Context::getPackageName)));

        UserAgentPublisher userAgent = (UserAgentPublisher) LibraryVersionComponentFactory.INSTANCE.create(container);
        // The pairs are joined by a space in the order registered, and fire-app's version is the
        // package name.
        assertEquals("fire-core/20.0.0 fire-app/com.media.music.mp3.mp3player", userAgent.getUserAgent());
    }
}
