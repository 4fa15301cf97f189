/*
 * Declares the measurement calls a session bridge answers: events, screens, conditional and user
 * properties.
 */
package analytics;

import android.os.Bundle;

import java.util.List;
import java.util.Map;

/**
 * Stand-in for the measurement SDK's API interface that the app's SessionBridge implements.
 */
public interface EventSink {

    void logEvent(String origin, String name, Bundle params);

    String getScreenName();

    void clearConditionalProperty(String name);

    String getScreenClass();

    List<Bundle> getConditionalProperties(String name, String prefix);

    void setConditionalProperty(Bundle bundle);

    String getInstanceId();

    long nextEventId();

    void postEvent(String name, String origin, Bundle params);

    String getAppId();

    int getPropertyLimit(String origin);

    Map<String, Object> getUserProperties(String origin, String prefix, boolean includeInternal);

    void register(String name);
}
