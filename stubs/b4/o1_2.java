package b4;

import android.os.Bundle;

import d4.q4_2;

/**
 * Stand-in for the measurement SDK's event-listener proxy (obfuscated name): the form of a
 * listener that the backend and its service call.
 */
public final class o1_2 {
    private final q4_2 listener;

    public o1_2(q4_2 listener) {
        this.listener = listener;
    }

    public void onEvent(String origin, String name, Bundle params, long timestampMillis) {
        listener.onEvent(origin, name, params, timestampMillis);
    }
}
