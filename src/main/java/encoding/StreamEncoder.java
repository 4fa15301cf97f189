/*
 * Writes an object to a Writer with the encoder tables and settings its EncoderConfig holds at the
 * time of each call, then flushes.
 */
package encoding;

import androidx.annotation.NonNull;

import java.io.IOException;
import java.io.Writer;

public class StreamEncoder implements f5.a_2 {
    public final EncoderConfig config;

    public void a(@NonNull Object object, @NonNull Writer writer) throws IOException {
        h5.f_2 context = new h5.f_2(writer, this.config.objectEncoders, this.config.valueEncoders, this.config.defaultEncoder, this.config.ignoreNulls);
        context.g(object, false);
        context.i();
        context.b.flush();
    }

    public StreamEncoder(EncoderConfig config) {
        this.config = config;
    }
}
