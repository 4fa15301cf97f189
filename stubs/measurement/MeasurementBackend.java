package measurement;

import android.os.Bundle;
import android.os.RemoteException;
import android.util.Pair;

import b4.o1_2;

import d4.q4_2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Stand-in for the measurement backend behind Firebase Analytics (AppMeasurement's dynamite
 * client): keeps user and conditional properties in memory, hands each logged event to the
 * registered listeners and runs queued calls on its executor. The dynamite service stays null
 * unless a caller sets one.
 */
public class MeasurementBackend {
    public static final int MAX_USER_PROPERTIES = 25;
    public final Executor executor;
    public final List<Pair<q4_2, o1_2>> listeners = new ArrayList<>();
    public Service service;
    public final Map<String, Object> userProperties = new HashMap<>();
    public final List<Bundle> conditionalProperties = new ArrayList<>();
    public final Set<String> registeredNames = new HashSet<>();
    public final String instanceId = UUID.randomUUID().toString();
    public String appId;
    public String screenName;
    public String screenClass;
    private final AtomicLong lastEventId = new AtomicLong();

    public MeasurementBackend(Executor executor) {
        this.executor = executor;
    }

    public void logEvent(String origin, String name, Bundle params) {
        long now = System.currentTimeMillis();
        synchronized (listeners) {
            for (Pair<q4_2, o1_2> listener : listeners) {
                listener.second.onEvent(origin, name, params, now);
            }
        }
    }

    public String getScreenName() {
        return screenName;
    }

    public String getScreenClass() {
        return screenClass;
    }

    /** The stored properties with the given name (any when null) whose name starts with prefix. */
    public synchronized List<Bundle> getConditionalProperties(String name, String prefix) {
        List<Bundle> found = new ArrayList<>();
        for (Bundle property : conditionalProperties) {
            String propertyName = property.getString("name", "");
            if ((name == null || name.equals(propertyName)) && (prefix == null || propertyName.startsWith(prefix))) {
                found.add(property);
            }
        }
        return found;
    }

    public String getInstanceId() {
        return instanceId;
    }

    public long nextEventId() {
        return lastEventId.incrementAndGet();
    }

    public String getAppId() {
        return appId;
    }

    public int getPropertyLimit(String origin) {
        return MAX_USER_PROPERTIES;
    }

    /** The user properties whose name starts with prefix; internal ones (named "_...") on request. */
    public synchronized Map<String, Object> getUserProperties(String origin, String prefix, boolean includeInternal) {
        Map<String, Object> found = new HashMap<>();
        for (Map.Entry<String, Object> property : userProperties.entrySet()) {
            String name = property.getKey();
            if ((prefix == null || name.startsWith(prefix)) && (includeInternal || !name.startsWith("_"))) {
                found.put(name, property.getValue());
            }
        }
        return found;
    }

    /** The loaded measurement service. */
    public interface Service {
        void registerOnMeasurementEventListener(o1_2 listener) throws RemoteException;
    }
}
