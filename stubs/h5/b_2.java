package h5;

import app.descriptor.g_2;
import app.descriptor.h_2;

/**
 * Stand-in for firebase-encoders-json's String value encoder (obfuscated name).
 */
public final class b_2 {

    public static final g_2<String> a = (value, context) -> ((h_2) context).e(value);
}
