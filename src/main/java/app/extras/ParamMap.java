package app.extras;

import java.util.HashMap;

import p1.e_2;

@Deprecated
public final class ParamMap implements e_2 {

    /**
     * Callers read and write this map directly; nothing copies or checks it.
     */
    public final HashMap<String, Object> values = new HashMap<>();
}
