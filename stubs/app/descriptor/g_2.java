package app.descriptor;

import java.io.IOException;

/**
 * Stand-in for firebase-encoders' ValueEncoder (obfuscated name): writes a value through the
 * value encoder context (h_2) it is given.
 */
public interface g_2<T> {

    void a(T value, Object context) throws IOException;
}
