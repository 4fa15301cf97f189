package h5;

import android.util.JsonWriter;

import app.descriptor.g_2;
import app.descriptor.h_2;

import java.io.IOException;
import java.io.Writer;
import java.util.Map;

/**
 * Stand-in for firebase-encoders-json's JsonValueObjectEncoderContext (obfuscated name): writes
 * a value with its class's value encoder, or as a JSON object through its object encoder (the
 * fallback encoder for a class that has neither).
 */
public final class f_2 implements h_2 {
    public final JsonWriter b;
    private final Map<Class<?>, f5.e_2<?>> objectEncoders;
    private final Map<Class<?>, g_2<?>> valueEncoders;
    private final f5.e_2<Object> fallbackEncoder;

    public f_2(Writer writer, Map<Class<?>, f5.e_2<?>> objectEncoders, Map<Class<?>, g_2<?>> valueEncoders,
               f5.e_2<Object> fallbackEncoder, boolean ignoreNulls) {
        this.b = new JsonWriter(writer);
        // A lone value (not only an object or array) may be the whole document.
        this.b.setLenient(true);
        this.objectEncoders = objectEncoders;
        this.valueEncoders = valueEncoders;
        this.fallbackEncoder = fallbackEncoder;
    }

    @SuppressWarnings("unchecked")
    public f_2 g(Object object, boolean nested) throws IOException {
        if (object == null) {
            b.nullValue();
            return this;
        }
        g_2<Object> valueEncoder = (g_2<Object>) valueEncoders.get(object.getClass());
        if (valueEncoder != null) {
            valueEncoder.a(object, this);
            return this;
        }
        f5.e_2<Object> objectEncoder = (f5.e_2<Object>) objectEncoders.get(object.getClass());
        if (objectEncoder == null) {
            objectEncoder = fallbackEncoder;
        }
        b.beginObject();
        objectEncoder.a(object, this);
        b.endObject();
        return this;
    }

    public void i() throws IOException {
        b.flush();
    }

    @Override
    public f_2 e(String value) throws IOException {
        b.value(value);
        return this;
    }

    @Override
    public f_2 f(boolean value) throws IOException {
        b.value(value);
        return this;
    }
}
