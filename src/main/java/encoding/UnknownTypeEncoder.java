package encoding;

import f5.c_2;
import f5.e_2;

public final class UnknownTypeEncoder implements e_2 {

    public static final UnknownTypeEncoder INSTANCE = new UnknownTypeEncoder();

    @Override
    public final void a(Object obj, Object obj2) {
        throw new c_2(new StringBuilder("Couldn't find encoder for type ").append(
                obj.getClass().getCanonicalName()).toString());
    }
}
