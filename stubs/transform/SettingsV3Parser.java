package transform;

import ads.bridge.DefaultSettingsParser;

/**
 * Stand-in for Crashlytics' transform of version 3 settings, which carry the keys that
 * DefaultSettingsParser reads.
 */
public final class SettingsV3Parser extends DefaultSettingsParser {

    public SettingsV3Parser(int variant) {
        super(variant);
    }
}
