package ads.bridge;

/**
 * Stand-in for an ad SDK interface that takes listeners.
 */
public interface ListenerRegistrar {

    void addListener(BridgeListener listener);
}
