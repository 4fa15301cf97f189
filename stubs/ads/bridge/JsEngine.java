package ads.bridge;

import org.json.JSONObject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/*
 * Stand-ins for the ad SDK's JavaScript engine calls (TaggedTaskHolder kind 8): a message names
 * the function to call and converts its argument; the callback waiting for the engine's answer is
 * registered under the call's id. The engine itself, a web view, is not rebuilt.
 */

interface JsEngine {
    void callFunction(String functionName, JSONObject request);
}

/** The SDK's engine. */
abstract class JsEngineImpl implements JsEngine {
}

interface ValueConsumer {
    void invokeJavascript(Object engine);
}

class ServiceMessage {
    final ArgumentConverter converter;
    final String functionName;

    ServiceMessage(ArgumentConverter converter, String functionName) {
        this.converter = converter;
        this.functionName = functionName;
    }
}

/** The engine session a call holds until it is answered or fails. */
interface ServicePort {
    void release();
}

/** Waits for the engine's answer to one call. */
class JsResponseCallback {
    final ServiceMessage message;
    final ServicePort port;
    final ResultFuture future;

    JsResponseCallback(ServiceMessage message, ServicePort port, ResultFuture future) {
        this.message = message;
        this.port = port;
        this.future = future;
    }
}

class JsCallbacks {
    static final JsCallbacks registry = new JsCallbacks();
    final Map<String, JsResponseCallback> callbacks = new ConcurrentHashMap<>();

    void register(String id, JsResponseCallback callback) {
        callbacks.put(id, callback);
    }
}
