package encoding;

import app.descriptor.c_2;
import app.descriptor.e_2;

public final class UnknownTypeEncoder implements e_2 {

    public static final UnknownTypeEncoder INSTANCE = new UnknownTypeEncoder();

    @Override
    public final void a(Object obj, Object obj2) {
        throw new c_2(new StringBuilder("Couldn't find encoder for type ").append(
                obj.getClass().getCanonicalName()).toString());
    }
}
