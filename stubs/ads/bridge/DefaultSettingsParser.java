package ads.bridge;

import org.json.JSONObject;

import settings.Settings;

/**
 * Stand-in for Crashlytics' settings JSON transform: keeps the JSON with its settings_version,
 * expiring cache_duration seconds after now.
 */
public class DefaultSettingsParser {

    /** The number tells the caller's variants apart; they parse alike. */
    public DefaultSettingsParser(int variant) {
    }

    public Settings parse(ParserContext clock, JSONObject json) {
        long expiresAt = clock.getCurrentTimeMillis() + json.optLong("cache_duration") * 1000;
        return new Settings(json, json.optInt("settings_version"), expiresAt);
    }
}
