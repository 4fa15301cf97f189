package h5;

import app.descriptor.g_2;
import app.descriptor.h_2;

/**
 * Stand-in for firebase-encoders-json's Boolean value encoder (obfuscated name).
 */
public final class c_2 {

    public static final g_2<Boolean> a = (value, context) -> ((h_2) context).f(value);
}
