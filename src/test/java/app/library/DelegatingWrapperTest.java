/*
 * Tests both sides of DelegatingWrapper: reading a JSON object from a URL as UTF-8, and building a
 * point animation from static keyframes or a path animation from moving ones.
 */
package app.library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.PointF;
import android.view.animation.LinearInterpolator;
import com.airbnb.lottie.animation.keyframe.PathKeyframeAnimation;
import com.airbnb.lottie.animation.keyframe.PointKeyframeAnimation;
import com.airbnb.lottie.value.Keyframe;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DelegatingWrapperTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void readsUtf8JsonFromAnUrl() throws Exception {
        File json = folder.newFile("settings.json");
        // The non-ASCII é checks the UTF-8 decoding, and a file: URI keeps the read local.
        Files.write(json.toPath(), "{\"title\":\"Café\"}".getBytes(StandardCharsets.UTF_8));
        assertEquals("Café", new DelegatingWrapper(json.toURI().toString()).readJsonFromUrl().getString("title"));
    }

    @Test
    public void aSingleStaticKeyframeMakesAPointAnimationAndMovingOnesAPath() {
        // A single keyframe with one value does not move, so isStatic is true.
        DelegatingWrapper still = new DelegatingWrapper(Collections.singletonList(new Keyframe<>(new PointF(1, 2))));
        assertTrue(still.isStatic());
        assertTrue(still.createAnimation() instanceof PointKeyframeAnimation);

        // This keyframe moves from (0,0) to (5,5) linearly over frames 0 to 1, so it is not static
        // and needs a path.
        Keyframe<PointF> move = new Keyframe<>(null, new PointF(0, 0), new PointF(5, 5), new LinearInterpolator(), 0f, 1f);
        DelegatingWrapper moving = new DelegatingWrapper(Collections.singletonList(move));
        assertFalse(moving.isStatic());
        assertTrue(moving.createAnimation() instanceof PathKeyframeAnimation);
    }
}
