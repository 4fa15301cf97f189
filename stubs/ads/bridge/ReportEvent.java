package ads.bridge;

import android.content.Context;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/*
 * Stand-ins for the ad SDK's mediation reporting (TaggedTaskHolder kind 16) and its listener
 * providers: adapter information, and the event or ping that carries an adapter's status. The ad
 * server is not rebuilt: a sent ping goes to the log.
 */

interface MessageSanitizer {
    String sanitize(String message);
}

interface AdapterRegistry {
    AdapterInfo find(String adapterKey);
}

interface PingFactory {
    Ping create();
}

interface EventReporter {
    void report(ReportEvent event);
}

class ResponseContext {
    final String requestId;

    ResponseContext(String requestId) {
        this.requestId = requestId;
    }
}

class AdapterConfig {
    final String instanceId;
    final String adapterKey;

    AdapterConfig(String instanceId, String adapterKey) {
        this.instanceId = instanceId;
        this.adapterKey = adapterKey;
    }
}

class AdapterException extends Exception {
    final Status error;

    AdapterException(String message, int code) {
        super(message);
        this.error = new Status(code);
    }

    static final class Status {
        final int code;

        Status(int code) {
            this.code = code;
        }
    }
}

class VersionNumber {
    final int major;
    final int minor;
    final int micro;

    VersionNumber(int major, int minor, int micro) {
        this.major = major;
        this.minor = minor;
        this.micro = micro;
    }

    @Override
    public String toString() {
        return major + "." + minor + "." + micro;
    }
}

class AdapterInfo {
    final String name;
    final VersionNumber version;
    final VersionNumber sdkVersion;

    AdapterInfo(String name, VersionNumber version, VersionNumber sdkVersion) {
        this.name = name;
        this.version = version;
        this.sdkVersion = sdkVersion;
    }
}

/** An event for the reporter: its action, the request it belongs to ("gqi") and more params. */
class ReportEvent {
    final Map<String, String> params = new HashMap<>();

    static ReportEvent create(String action) {
        ReportEvent event = new ReportEvent();
        event.params.put("action", action);
        return event;
    }

    ReportEvent withContext(ResponseContext context) {
        params.put("gqi", context.requestId);
        return this;
    }
}

class Ping {
    final Map<String, String> params = new HashMap<>();

    void send() {
        Log.d("Ads", "Ping " + params);
    }
}

interface AdEventListener {
}

/** Makes the listeners of a mediation adapter's ad events. */
class ListenerFactory {
    final Context context;
    final SdkVersionInfo versionInfo;
    final AdapterConfig adapterConfig;
    final RequestConfig requestConfig;
    final int variant;

    ListenerFactory(Context context, SdkVersionInfo versionInfo, AdapterConfig adapterConfig,
                    RequestConfig requestConfig, int variant) {
        this.context = context;
        this.versionInfo = versionInfo;
        this.adapterConfig = adapterConfig;
        this.requestConfig = requestConfig;
        this.variant = variant;
    }
}

/** A listener provider with the executor its listener is called on. */
class ProviderEntry<T> {
    final ListenerFactory factory;
    final ListeningExecutor executor;

    ProviderEntry(ListenerFactory factory, ListeningExecutor executor) {
        this.factory = factory;
        this.executor = executor;
    }
}

class ListenerSet {
    final Set<ProviderEntry<AdEventListener>> entries;

    ListenerSet(Set<ProviderEntry<AdEventListener>> entries) {
        this.entries = entries;
    }
}
