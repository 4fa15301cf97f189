package ads.bridge;

/**
 * Stand-in for Crashlytics' CurrentTimeProvider: the clock that settings expiry is reckoned by.
 */
public interface ParserContext {

    long getCurrentTimeMillis();
}
