package s4;

/** Stand-in for Crashlytics' report with its session id (obfuscated name): b is the session id. */
public final class z_2 {
    private final String sessionId;

    public z_2(String sessionId) {
        this.sessionId = sessionId;
    }

    public String b() {
        return sessionId;
    }
}
