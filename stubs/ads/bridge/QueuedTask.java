package ads.bridge;

import android.os.AsyncTask;
import android.os.Bundle;
import android.util.JsonWriter;

import java.io.IOException;
import java.util.List;
import java.util.Map;

/*
 * Stand-ins for the remaining ad SDK types that TaggedTaskHolder names: its serial task (kind 19),
 * the JSON of a request (kind 10), gmsg parameters (kind 11), view helpers (kind 1) and the
 * signal program's payloads, metrics and collectors (kinds 4, 12, 17 and 18).
 */

/** A task of a serial queue: once it has run, its owner starts the next one. */
abstract class QueuedTask extends AsyncTask<Object, Void, Void> {
    TaggedTaskHolder owner;

    @Override
    protected void onPostExecute(Void result) {
        owner.scheduleNext();
    }
}

interface JsonWritable {
    void writeJson(JsonWriter out) throws IOException;
}

class JsonHelper {
    static final Object lock = new Object();

    /** Writes "headers": {name: value, ...}. */
    static void writeHeaders(JsonWriter out, Map<?, ?> headers) throws IOException {
        out.name("headers").beginObject();
        for (Map.Entry<?, ?> header : headers.entrySet()) {
            out.name(String.valueOf(header.getKey())).value(String.valueOf(header.getValue()));
        }
        out.endObject();
    }
}

/** Guava's FutureCallback: told of a future's value or its failure. */
interface FutureListener {
    void onParamsParsed(Object result);

    void logParseFailure(Throwable error);
}

/** Hands a gmsg's parsed parameters to the handlers of its keys. */
abstract class MessageRouter {
    static int INSTANCE_COUNT;

    MessageRouter() {
        INSTANCE_COUNT++;
    }

    abstract void handleParams(Map params, List keys, String name);
}

interface ViewHost {
}

interface ViewListener {
}

interface ViewConfig {
}

interface PayloadSource {
}

interface PayloadContext {
}

class SignalPayload {
    final PayloadSource source;
    final PayloadContext context;
    final Long timestamp;
    final String key;

    SignalPayload(PayloadSource source, PayloadContext context, Long timestamp, String key) {
        this.source = source;
        this.context = context;
        this.timestamp = timestamp;
        this.key = key;
    }
}

interface MetricsLogger {
    void logError(int code, long latencyMillis, Exception error);

    void logLatency(int code, long latencyMillis);
}

class SignalException extends Exception {
    final int code;

    SignalException(int code, Exception cause) {
        super(cause);
        this.code = code;
    }
}

interface SignalCollector {
    AsyncResult collect(String key, List keys, Bundle extras, boolean preferred, boolean mandatory);
}

class SignalRequest {
    final String key;
    final boolean preferred;
    final boolean mandatory;

    SignalRequest(String key, boolean preferred, boolean mandatory) {
        this.key = key;
        this.preferred = preferred;
        this.mandatory = mandatory;
    }
}
