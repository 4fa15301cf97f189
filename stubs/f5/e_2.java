package f5;

import java.io.IOException;

/**
 * Stand-in for firebase-encoders' ObjectEncoder (obfuscated name): writes an object's fields
 * through the encoder context it is given.
 */
public interface e_2<T> {

    void a(T object, Object context) throws IOException;
}
