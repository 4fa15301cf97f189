/*
 * Checks StreamEncoder's JSON output: strings quoted, booleans bare, and Dates as ISO-8601 strings
 * in UTC with milliseconds. It also checks that an object encoder registered on EncoderConfig
 * takes over its type, and that a type with no encoder throws f5.c_2 with the type named in the
 * message.
 */
package encoding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import java.io.IOException;
import java.io.StringWriter;
import java.util.Date;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StreamEncoderTest {
    /**
     * Runs a new encoder over value into a StringWriter and returns the text written.
     */
    static String encode(EncoderConfig config, Object value) throws IOException {
        StringWriter out = new StringWriter();
        new StreamEncoder(config).a(value, out);
        return out.toString();
    }

    @Test
    public void writesStringsBooleansAndDatesInUtcAsJson() throws IOException {
        EncoderConfig config = new EncoderConfig();
        assertEquals("\"tune\"", encode(config, "tune"));
        assertEquals("true", encode(config, true));
        // Date(1000) is one second after the epoch, hence 00:00:01.000Z.
        assertEquals("\"1970-01-01T00:00:01.000Z\"", encode(config, new Date(1000)));
    }

    @Test
    public void aRegisteredObjectEncoderTakesOverAndAnUnknownTypeIsRefused() throws IOException {
        EncoderConfig config = new EncoderConfig();
        // An object encoder that writes no fields still yields braces, so "tune" becomes {}
        // instead of a quoted string.
        config.a(String.class, (value, context) -> { });
        assertEquals("{}", encode(config, "tune"));

        f5.c_2 refused = assertThrows(f5.c_2.class, () -> encode(config, new Object()));
        assertEquals("Couldn't find encoder for type java.lang.Object", refused.getMessage());
    }
}
