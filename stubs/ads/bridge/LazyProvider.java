package ads.bridge;

/**
 * Stand-in for the ad SDK's copy of Dagger's Lazy: a value made when it is first needed.
 */
public interface LazyProvider {

    Object get();
}
