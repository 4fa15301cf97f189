package app.descriptor;

import java.io.IOException;

/**
 * Stand-in for firebase-encoders' ValueEncoderContext (obfuscated name): e adds a string,
 * f a boolean.
 */
public interface h_2 {

    h_2 e(String value) throws IOException;

    h_2 f(boolean value) throws IOException;
}
