/*
 * Holds the per-type encoder tables and settings for StreamEncoder. The constructor registers
 * value encoders for String, Boolean and Date, and a(...) registers object encoders. Each
 * registration removes the class from the other map, so the latest one wins. Types found in
 * neither map fall to defaultEncoder.
 */
package encoding;

import androidx.annotation.NonNull;

import app.descriptor.g_2;
import app.descriptor.h_2;

import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

public final class EncoderConfig implements g5.b_2<EncoderConfig> {
    public static final DateEncoder dateEncoder = new DateEncoder(null);
    public final Map<Class<?>, f5.e_2<?>> objectEncoders = new HashMap<>();
    public final Map<Class<?>, g_2<?>> valueEncoders = new HashMap<>();
    public f5.e_2<Object> defaultEncoder = UnknownTypeEncoder.INSTANCE;
    public boolean ignoreNulls = false;

    public static final class DateEncoder implements g_2 {
        public static final DateFormat dateFormat;

        public DateEncoder(StreamEncoder streamEncoder) {}

        @Override
        public void a(@NonNull Object object, @NonNull Object valueEncoderContext) throws IOException {
            Date date = (Date) object;
            ((h_2) valueEncoderContext).e(dateFormat.format(date));
        }

        static {
            // Dates are written as UTC with milliseconds, e.g. the epoch gives
            // "1970-01-01T00:00:00.000Z".
            dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
            dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        }
    }

    public EncoderConfig() {
        valueEncoders.put(String.class, h5.b_2.a);
        objectEncoders.remove(String.class);
        valueEncoders.put(Boolean.class, h5.c_2.a);
        objectEncoders.remove(Boolean.class);
        valueEncoders.put(Date.class, dateEncoder);
        objectEncoders.remove(Date.class);
    }


    @NonNull
    public g5.b_2 a(@NonNull Class clazz, @NonNull f5.e_2 objectEncoder) {
        objectEncoders.put(clazz, objectEncoder);
        valueEncoders.remove(clazz);
        return this;
    }

}
