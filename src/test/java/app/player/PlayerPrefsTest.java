/*
 * Checks that a fresh PlayerPrefs reads defaults for unset values: repeat status 2, progress -1,
 * getVboostValue -2, equalizer off and equalizer position 0.
 */
package app.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PlayerPrefsTest {
    @Test
    public void unsetValuesReadAsTheirDefaults() {
        PlayerPrefs prefs = new PlayerPrefs(RuntimeEnvironment.getApplication());
        assertEquals(2, (int) prefs.getRepeatStatus());
        // The progress lookup takes a short key, 3 here, and gives -1 when nothing is stored.
        assertEquals(-1, (int) prefs.getProgressBar((short) 3));
        assertEquals(-2, (int) prefs.getVboostValue());
        assertFalse(prefs.isEqualizerOn());
        assertEquals(0, (int) prefs.getEqualizerPos());
    }
}
