/*
 * Wraps a mutable map of named values so the mobile ads SDK can receive them as network extras.
 */
package app.extras;

import java.util.HashMap;

import com.google.android.gms.ads.mediation.NetworkExtras;

@Deprecated
public final class ParamMap implements NetworkExtras {

    public final HashMap<String, Object> values = new HashMap<>();
}
