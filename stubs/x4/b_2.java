package x4;

import java.io.File;
import java.io.FilenameFilter;

/** Stand-in for Crashlytics' session file filter (obfuscated name): the names that start with the session id. */
public final class b_2 implements FilenameFilter {
    private final String sessionId;

    public b_2(String sessionId) {
        this.sessionId = sessionId;
    }

    @Override
    public boolean accept(File dir, String name) {
        return name.startsWith(sessionId);
    }
}
