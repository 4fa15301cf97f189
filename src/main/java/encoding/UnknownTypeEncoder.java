/*
 * A fallback encoder that always throws c_2 naming the object's canonical class.
 */
package encoding;

import f5.c_2;
import f5.e_2;

public final class UnknownTypeEncoder implements e_2 {

    public static final UnknownTypeEncoder INSTANCE = new UnknownTypeEncoder();

    @Override
    public final void a(Object object, Object context) {
        // getCanonicalName is null for anonymous classes, so the message then ends with "null".
        throw new c_2(new StringBuilder("Couldn't find encoder for type ").append(
                object.getClass().getCanonicalName()).toString());
    }
}
