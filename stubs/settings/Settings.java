package settings;

import org.json.JSONObject;

/**
 * Stand-in for Crashlytics' settings: the settings JSON, its version and when it expires.
 */
public final class Settings {
    public final JSONObject json;
    public final int version;
    public final long expiresAtMillis;

    public Settings(JSONObject json, int version, long expiresAtMillis) {
        this.json = json;
        this.version = version;
        this.expiresAtMillis = expiresAtMillis;
    }
}
