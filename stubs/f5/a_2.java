package f5;

import java.io.IOException;
import java.io.Writer;

/**
 * Stand-in for firebase-encoders' DataEncoder (obfuscated name): encodes an object to a writer.
 */
public interface a_2 {

    void a(Object object, Writer writer) throws IOException;
}
