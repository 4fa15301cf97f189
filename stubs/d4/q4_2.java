package d4;

import android.os.Bundle;

/**
 * Stand-in for the measurement SDK's OnEventListener (obfuscated name): told of each logged
 * event.
 */
public interface q4_2 {

    void onEvent(String origin, String name, Bundle params, long timestampMillis);
}
