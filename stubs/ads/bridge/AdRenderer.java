package ads.bridge;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for an ad SDK renderer: keeps the listeners registered with it.
 */
public class AdRenderer {
    public final List<BridgeListener> listeners = new CopyOnWriteArrayList<>();

    public void registerListener(BridgeListener listener) {
        listeners.add(listener);
    }
}
