package ads.bridge;

/**
 * Stand-in for an ad SDK listener type that an AdRenderer keeps.
 */
public interface BridgeListener {
}
