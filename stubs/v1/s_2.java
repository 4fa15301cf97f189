package v1;

import android.util.JsonReader;

import java.io.IOException;
import java.io.Reader;

/**
 * Stand-in for DataTransport's log response (obfuscated name): a reads the response body's
 * "nextRequestWaitMillis" (a number or a numeric string; 0 when absent).
 */
public abstract class s_2 {

    public static s_2 a(Reader reader) throws IOException {
        long wait = 0;
        JsonReader json = new JsonReader(reader);
        json.beginObject();
        while (json.hasNext()) {
            if (json.nextName().equals("nextRequestWaitMillis")) {
                wait = Long.parseLong(json.nextString());
            } else {
                json.skipValue();
            }
        }
        json.endObject();
        return new m_2(wait);
    }
}
