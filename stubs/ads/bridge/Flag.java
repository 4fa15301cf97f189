package ads.bridge;

import android.content.Context;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/*
 * Stand-ins for the ad SDK's settings flags: each flag has a default that the client settings'
 * store gives until a value is put for it. Also the service client that the settings configure.
 */

class Flag<T> {
    final T defaultValue;

    Flag(T defaultValue) {
        this.defaultValue = defaultValue;
    }

    T get() {
        return ClientSettings.INSTANCE.flagStore.get(this);
    }
}

class FlagRegistry {
    static final Flag<String> SERVICE_SETTING = new Flag<>("");
    static final Flag<Boolean> USE_EVENT_REPORTER = new Flag<>(false);
    static final Flag<Integer> REQUEST_TIMEOUT_SECONDS = new Flag<>(10);
}

class EngineSettings {
    static final Flag<String> SETTING = new Flag<>("");
}

class CacheSettings {
    static final Flag<Boolean> ENABLED = new Flag<>(false);
}

class ClientSettings {
    static final ClientSettings INSTANCE = new ClientSettings();
    final FlagStore flagStore = new FlagStore();

    static final class FlagStore {
        final Map<Flag<?>, Object> values = new ConcurrentHashMap<>();

        @SuppressWarnings("unchecked")
        <T> T get(Flag<T> flag) {
            Object value = values.get(flag);
            return value != null ? (T) value : flag.defaultValue;
        }
    }
}

/** The SDK's version. */
class SdkVersionInfo {
}

/** A client of the SDK's service, for a context, an SDK version and a setting. */
class ServiceClient {
    final Context context;
    final SdkVersionInfo versionInfo;
    final String setting;

    ServiceClient(Context context, SdkVersionInfo versionInfo, String setting) {
        this.context = context;
        this.versionInfo = versionInfo;
        this.setting = setting;
    }
}
