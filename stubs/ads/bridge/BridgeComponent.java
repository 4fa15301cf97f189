package ads.bridge;

/**
 * Stand-in for an ad SDK marker interface.
 */
public interface BridgeComponent {
}
