package app.library;

/**
 * Stand-in for Firebase platform info's UserAgentPublisher: gives the user-agent string.
 */
public interface UserAgentSource {

    String getUserAgent();
}
