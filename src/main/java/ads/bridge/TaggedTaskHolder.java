/*
 * Bundles many unrelated behaviours into one class. The kind chosen by the constructor decides
 * what the four Object slots hold and which methods apply. The groups include forwarding media
 * load events with their window and period rebased (kinds 0 and 5), serving remote requests either
 * directly or through one shared pending connection (kinds 14 and 15), and running queued tasks
 * one at a time on a single-thread executor (kind 19). Others call a reflectively driven signal
 * object, report adapter status, and fill request protos or JSON. Methods cast the slots to the
 * types the matching constructor stored, so calling a method meant for another kind can fail with
 * a ClassCastException or misread state. Some slots change after construction: dispatchers are
 * replaced, lazily built clients and cached ads are stored, and the running task is tracked.
 */
package ads.bridge;

import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Binder;
import android.os.Bundle;
import android.util.Base64;
import android.util.JsonWriter;
import android.util.Pair;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

import adcache.CacheKeyCallable;
import adchecks.Requirements;
import adservices.AdServices;
import adtasks.RequestStarter;
import adutil.AdLog;
import adutil.AdUtil;
import adutil.RequestCallable;

import java.io.IOException;
import java.util.ArrayDeque;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

public class TaggedTaskHolder implements MediaEventListener, DrmEventListener, ValueConsumer, JsonWritable,
        FutureListener, RequestProtoFiller, AsyncSupplier {

    // Selects which of the merged behaviours this instance performs; the four slots hold its state.
    public final int kind;
    /**
     * What each slot means depends on kind, and constructors fill the slots in different orders.
     * For example, kind 1 puts the listener in first and the view in second, while kind 8 puts the
     * parameter in first and the message in fourth. Slots a constructor does not assign stay null.
     */
    public Object first;
    public Object second;
    public Object third;
    public Object fourth;

    /**
     * Kind 13 holds what fillRequestProto writes. The request goes into the request info, the
     * session id and fail reason into the session info, and the request type onto the outer proto.
     */
    public TaggedTaskHolder(com.google.android.gms.internal.ads.k_2 request, String sessionId, FailReason failReason,
                            String requestType) {
        this.kind = 13;
        this.first = request;
        this.second = sessionId;
        this.third = failReason;
        this.fourth = requestType;
    }

    /**
     * Kind 16 holds the collaborators of reportAdapterStatus. The ping factory serves the flag-off
     * path and the reporter serves the flag-on path.
     */
    public TaggedTaskHolder(MessageSanitizer sanitizer, AdapterRegistry registry, PingFactory pingFactory,
                            EventReporter reporter) {
        this.kind = 16;
        this.first = sanitizer;
        this.second = registry;
        this.third = pingFactory;
        this.fourth = reporter;
    }

    /**
     * Kind 12 fills only first and second. buildPayload also reads third as a Long and fourth as a
     * String, so both must be assigned before it is called.
     */
    public TaggedTaskHolder(PayloadSource source, PayloadContext context) {
        this.kind = 12;
        this.first = source;
        this.second = context;
    }

    public TaggedTaskHolder(View view, ViewHost host, ViewListener listener, ViewConfig config) {
        this.kind = 1;
        this.second = view;
        this.fourth = host;
        this.first = listener;
        this.third = config;
    }

    /**
     * Kind 6 keeps the caller's flags array and allocates two more boolean arrays of the group's
     * length, all initially false.
     */
    public TaggedTaskHolder(IndexedGroup group, boolean[] flags) {
        this.kind = 6;
        this.first = group;
        this.second = flags;
        int length = group.length;
        this.third = new boolean[length];
        this.fourth = new boolean[length];
    }

    /**
     * Kind 5 starts with the source list's own dispatchers. updateMediaPeriodIds later replaces
     * them with copies bound to the shifted window and mapped period.
     */
    public TaggedTaskHolder(SourceList sources, SourceHolder holder) {
        this.kind = 5;
        this.fourth = sources;
        this.second = sources.eventDispatcher;
        this.third = sources.drmEventDispatcher;
        this.first = holder;
    }

    public TaggedTaskHolder(ListeningExecutor executor, ListeningExecutor callbackExecutor, RequestTracker tracker,
                            LazyProvider serviceProvider) {
        this.kind = 14;
        this.first = executor;
        this.second = callbackExecutor;
        this.third = tracker;
        this.fourth = serviceProvider;
    }

    /**
     * A null fallbackMode is replaced by the NONE constant, so second is never null for kind 3.
     */
    public TaggedTaskHolder(com.google.android.gms.internal.ads.i0_2 value, com.google.android.gms.internal.ads.k0_2 type,
                            com.google.android.gms.internal.ads.l0_2 mode, com.google.android.gms.internal.ads.l0_2 fallbackMode) {
        this.kind = 3;
        this.third = value;
        this.fourth = type;
        this.first = mode;
        if (fallbackMode == null) {
            this.second = com.google.android.gms.internal.ads.l0_2.NONE;
        } else {
            this.second = fallbackMode;
        }
    }

    public TaggedTaskHolder(MessageRouter router, List keys, String jsonSupplier, Uri uri) {
        this.kind = 11;
        this.fourth = router;
        this.first = keys;
        this.second = jsonSupplier;
        this.third = uri;
    }

    public TaggedTaskHolder(String uri, String jsonSupplier, Map map, byte[] bytes) {
        this.kind = 10;
        this.first = uri;
        this.second = jsonSupplier;
        this.third = map;
        this.fourth = bytes;
    }

    /**
     * Kind 0 starts with dispatchers bound to window 0 and no period, so an event for window 0
     * with a null period keeps them unchanged. The value in first is passed to mapChildPeriodId
     * with each period id.
     */
    public TaggedTaskHolder(CompositeSource source, Object jsonSupplier) {
        this.kind = 0;
        this.fourth = source;
        this.second = source.eventDispatcher.withParameters(0, null);
        this.third = source.drmEventDispatcher.withParameters(0, null);
        this.first = jsonSupplier;
    }

    /**
     * Kind 4 holds, in first, the object whose methods are invoked by reflection, and in fourth
     * the MetricsLogger used for latency and error logging.
     */
    public TaggedTaskHolder(Object target, SignalPayload payload, SignalPayload fallbackPayload,
                            MetricsLogger thisRemoteRunnableProvider) {
        this.kind = 4;
        this.first = target;
        this.second = payload;
        this.third = fallbackPayload;
        this.fourth = thisRemoteRunnableProvider;
    }

    /**
     * Kind 2 leaves fourth null. loadCachedAd fills it with a CachedAd only on the cache-disabled
     * path.
     */
    public TaggedTaskHolder(AdLoadParams params, AdComponent component, Executor executor) {
        this.kind = 2;
        this.first = params;
        this.second = component;
        this.third = executor;
    }

    public TaggedTaskHolder(SignalCollector collector, String jsonSupplier, SignalRequest request, Bundle bundle) {
        this.kind = 18;
        this.first = collector;
        this.second = jsonSupplier;
        this.third = request;
        this.fourth = bundle;
    }

    /**
     * Kind 17 collects signals for a whole key list with both boolean options set to true. Kind
     * 18, above, takes one key and its options from a SignalRequest.
     */
    public TaggedTaskHolder(SignalCollector collector, String key, List keys, Bundle bundle) {
        this.kind = 17;
        this.first = collector;
        this.second = key;
        this.third = keys;
        this.fourth = bundle;
    }

    /**
     * Kind 8 holds what invokeJavascript needs, including the port it releases on failure and the
     * future it fails.
     */
    public TaggedTaskHolder(ServiceMessage message, ServicePort port, Object parameter, ResultFuture future) {
        this.kind = 8;
        this.fourth = message;
        this.second = port;
        this.first = parameter;
        this.third = future;
    }

    /**
     * Type 9 leaves every slot null. Type 19 builds a task queue: third is the pending ArrayDeque,
     * fourth is the running task, first is the executor's work queue and second is the executor.
     * Any other type gets two fresh lock objects, used by getConfiguredInstance (first) and
     * getInstance (second).
     */
    public TaggedTaskHolder(int type) {
        kind = type;

        if (type != 9) {
            if (type != 19) {
                this.first = new Object();
                this.second = new Object();

            } else {
                this.third = new ArrayDeque<QueuedTask>();
                this.fourth = null;
                this.first = new LinkedBlockingQueue<Runnable>();
                // A core and maximum pool size of 1 lets only one task run at a time. Further work
                // waits in the LinkedBlockingQueue held in first.
                this.second = new ThreadPoolExecutor(1, 1, 1, TimeUnit.SECONDS, (BlockingQueue<Runnable>) this.first);
            }
        }
    }

    /**
     * Takes the request config from the component and decodes the ad info payload only to get its
     * format. It combines these with the parcel's extras into a SimpleAdInfo. This needs kind 2
     * and params that are an AdLoadParamsImpl.
     */
    @Deprecated
    public AdInfo buildAdInfo() {
        AdComponent component = (AdComponent) this.second;
        RequestConfig config = component.requestConfig();
        AdLoadParamsImpl params = (AdLoadParamsImpl) (AdLoadParams) this.first;
        AdInfoParcel info = params.adInfoParcel;
        int format = new RequestDecoder(info.payload).decode().format;
        return new SimpleAdInfo(config.request, config.adUnitId, format, info.extras, config.options);
    }

    /**
     * Wraps a ListenerFactory built from the arguments, with a fixed trailing 0, in a
     * ProviderEntry tied to the callback executor.
     */
    public static final ProviderEntry<AdEventListener> createLazyProvider(Context context, SdkVersionInfo thisProviderName,
                                                                          AdapterConfig thisUserProvider,
                                                                          RequestConfig dynamicProviderParamsProvider) {
        ListenerFactory callableProvider = new ListenerFactory(context, thisProviderName, thisUserProvider,
                dynamicProviderParamsProvider, 0);
        return new ProviderEntry<>(callableProvider, AdExecutors.CALLBACK);
    }

    // Calls the signal program's "xss" method by reflection; the first map argument is passed as null.
    @Nullable
    public synchronized byte[] generateSignals(Map<String, String> map, Map<String, Object> map2) {
        // Like the other reflective calls, this is synchronized on the holder, so those calls
        // never overlap on one instance. The start time lets the error log record how long the
        // failed call took. Any failure, including a missing method or a wrong return type, yields
        // null instead of an exception.
        long t = System.currentTimeMillis();

        try {
            return (byte[]) this.first.getClass().getDeclaredMethod("xss", Map.class, Map.class)
                    .invoke(this.first, null, map2);
        } catch (Exception e) {
            ((MetricsLogger) this.fourth).logError(2007, System.currentTimeMillis() - t, e);
            return null;
        }
    }

    public SignalPayload buildPayload() {
        Requirements.checkSet((Long) this.third, Long.class);
        // Both values pass Requirements.checkSet before the SignalPayload is built from all four
        // slots.
        Requirements.checkSet((String) this.fourth, String.class);
        return new SignalPayload((PayloadSource) this.first, (PayloadContext) this.second, (Long) this.third,
                (String) this.fourth);
    }

    @Override
    public void writeJson(JsonWriter out) throws IOException {
        // For kind 10, first is written as the URI and second as the verb. Because a named member
        // is written, the writer must already be inside an open object. Example: uri "/a", verb
        // "GET" and a null body give params holding firstline {uri, verb} and the headers, with no
        // body member.
        String uri = (String) this.first;
        String verb = (String) this.second;
        Map headers = (Map) this.third;
        byte[] body = (byte[]) this.fourth;
        Object lock = JsonHelper.lock;
        out.name("params").beginObject();
        out.name("firstline").beginObject();
        out.name("uri").value(uri);
        out.name("verb").value(verb);
        out.endObject();
        JsonHelper.writeHeaders(out, headers);
        // A null body is left out entirely. A non-null one, even an empty array, is written as
        // Base64 with flags 0.
        if (body != null) {
            out.name("body").value(Base64.encodeToString(body, 0));
        }

        out.endObject();
    }

    @Override
    public void invokeJavascript(Object jsEngine) {
        JsEngine thisJsEngine = (JsEngineImpl) jsEngine;
        ServiceMessage thisServiceMessage = (ServiceMessage) this.fourth;
        ServicePort thisServicePort = (ServicePort) this.second;
        Object thisUserParameter = this.first;
        ResultFuture thisMessageListenerResponseCallbackProvider = (ResultFuture) this.third;

        try {
            AdUtil util = AdServices.instance.util;
            // A fresh UUID ties the script's reply to this call. The callback is registered under
            // that id before the function runs, so the id is already known once the script can
            // answer.
            String random = UUID.randomUUID().toString();
            JsCallbacks.registry.register(random, new JsResponseCallback(thisServiceMessage, thisServicePort,
                    thisMessageListenerResponseCallbackProvider));
            JSONObject request = new JSONObject();
            request.put("id", random);
            // The message's converter turns the user parameter into args. A conversion failure
            // lands in the catch block just as a call failure does.
            request.put("args", ((ArgumentConverter) thisServiceMessage.converter).convert(thisUserParameter));
            thisJsEngine.callFunction((String) thisServiceMessage.functionName, request);
        } catch (Exception e) {
            // Any failure fails the future, and the finally block releases the port even if
            // setting the exception or logging throws. On success the port goes to the registered
            // callback and is not released here.
            try {
                thisMessageListenerResponseCallbackProvider.setException(e);
                AdLog.error("Unable to invokeJavascript", e);
            } finally {
                thisServicePort.release();
            }
        }

    }

    @Override
    public void onLoadStarted(int windowIndex,
                              @Nullable PeriodId mediaPeriodId,
                              LoadInfo loadEventInfo,
                              LoadData mediaLoadData) {
        // Every media event method uses the same pattern for kinds 0 and 5. updateMediaPeriodIds
        // must run before second is read, because it may replace that dispatcher. The event is
        // dropped when it returns false.
        switch (kind) {
            case 0:
                if (updateMediaPeriodIds(windowIndex, mediaPeriodId))  {
                    ((MediaEventDispatcher) this.second).loadStarted(loadEventInfo, mediaLoadData);
                }
                break;
            default:
                if (updateMediaPeriodIds(windowIndex, mediaPeriodId))  {
                    ((MediaEventDispatcher) this.second).loadStarted(loadEventInfo, mediaLoadData);
                }
                break;
        }
    }

    @Override
    public void fillRequestProto(RequestProtoBuilder builder) {
        // For kind 13, each builder is checked before it is changed. If its message was already
        // built, copyOnWrite runs first, so the earlier built message is left unchanged.
        com.google.android.gms.internal.ads.k_2 request = (com.google.android.gms.internal.ads.k_2) this.first;
        String sessionId = (String) this.second;
        FailReason failReason = (FailReason) this.third;
        String requestType = (String) this.fourth;
        RequestInfoBuilder requestInfo = builder.getRequestInfo().toBuilder();
        if (requestInfo.built) {
            requestInfo.copyOnWrite();
            requestInfo.built = false;
        }
        RequestInfo.setRequest(requestInfo.message, request);
        // The infos from toBuilder are separate builders, so they must be stored back with
        // setRequestInfo and setSessionInfo, or builder would not see the changes.
        builder.setRequestInfo(requestInfo);
        SessionInfoBuilder sessionInfo = builder.message.getSessionInfo().toBuilder();
        if (sessionInfo.built) {
            sessionInfo.copyOnWrite();
            sessionInfo.built = false;
        }
        SessionInfo.setSessionId(sessionInfo.message, sessionId);
        if (sessionInfo.built) {
            sessionInfo.copyOnWrite();
            sessionInfo.built = false;
        }
        SessionInfo.setFailReason(sessionInfo.message, failReason);
        builder.setSessionInfo(sessionInfo);
        if (builder.built) {
            builder.copyOnWrite();
            builder.built = false;
        }
        RequestProto.setRequestType(builder.message, requestType);
    }

    @Override
    public void onLoadCompleted(int windowIndex,
                                @Nullable PeriodId mediaPeriodId,
                                LoadInfo loadEventInfo,
                                LoadData mediaLoadData) {
        switch (kind) {
            case 0:
                if (updateMediaPeriodIds(windowIndex, mediaPeriodId)) {
                    ((MediaEventDispatcher) this.second).loadCompleted(loadEventInfo, mediaLoadData);
                }
                break;
            default:
            if (updateMediaPeriodIds(windowIndex, mediaPeriodId)) {
                ((MediaEventDispatcher) this.second).loadCompleted(loadEventInfo, mediaLoadData);

            }
                break;
        }
    }

    public ServiceClient getInstance(Context context, SdkVersionInfo versionInfo) {
        // Lazily creates one ServiceClient per holder under the lock in second and caches it in
        // fourth. Later calls return the cached client even if given another context or version.
        // The application context is preferred, and context is used only when
        // getApplicationContext returns null.
        synchronized (this.second) {
            if (((ServiceClient) this.fourth) == null) {
                Context applicationContext = context.getApplicationContext();
                this.fourth = new ServiceClient(applicationContext != null ? applicationContext : context, versionInfo,
                        (String) EngineSettings.SETTING.get());
            }
            return (ServiceClient) this.fourth;
        }
    }

    public ServiceClient getConfiguredInstance(Context context, SdkVersionInfo versionInfo) {
        // Same lazy pattern, with an independent lock (first) and cache (third). The setting comes
        // from the flag store's SERVICE_SETTING flag rather than EngineSettings.
        synchronized (this.first) {
            if ((ServiceClient) this.third == null) {
                Context applicationContext = context.getApplicationContext();
                Context appContext = applicationContext != null ? applicationContext : context;
                Flag<String> setting = FlagRegistry.SERVICE_SETTING;
                String value = ClientSettings.INSTANCE.flagStore.get(setting);
                this.third = new ServiceClient(appContext, versionInfo, value);
            }
            return (ServiceClient) this.third;
        }
    }

    /**
     * Kind 19. Example: with nothing running, adding A makes fourth A and starts it. Adding B
     * while A runs only queues B, which starts when scheduleNext is called again.
     */
    public void addTask(QueuedTask task) {
        task.owner = this;
        ((ArrayDeque) this.third).add(task);
        if ((QueuedTask) this.fourth == null) {
            scheduleNext();
        }
    }

    // Takes the next queued task, remembers it as the running one and starts it on the single-thread executor.
    public void scheduleNext() {
        AsyncTask task = (QueuedTask) (this.fourth = (QueuedTask) ((ArrayDeque) this.third).poll());
        // An empty deque leaves fourth null, which marks the queue as idle, so the next addTask
        // starts its task at once.
        if (task != null) {
            task.executeOnExecutor((ThreadPoolExecutor) this.second);
        }
    }

    public AsyncResult fetchRemote(RequestParcel request, int index) {
        // Kinds 14 and 15 keep a lazily provided RemoteService in fourth. Kind 14 calls
        // fetchDirect, and every other kind calls fetchQueued with the same arguments.
        switch (kind) {
            case 14:
                return ((RemoteService) ((LazyProvider) fourth).get()).fetchDirect(request, index);
            default:
                return ((RemoteService) ((LazyProvider) fourth).get()).fetchQueued(request, index);
        }
    }

    @Override
    public void onParamsParsed(Object result) {
        Map map = (Map) result;
        MessageRouter router = (MessageRouter) this.fourth;
        List keys = (List) this.first;
        String name = (String) this.second;
        int count = MessageRouter.INSTANCE_COUNT;
        // For kind 11, the parsed map is forwarded together with the stored key list and the name
        // held in second.
        router.handleParams(map, keys, name);
    }

    public synchronized boolean initialize() throws SignalException {
        try {
            // A null return from init fails on unboxing inside the try block. Like any reflective
            // failure, it becomes a SignalException with code 2001.
            return (Boolean) first.getClass().getDeclaredMethod("init").invoke(first);
        } catch (Exception e) {
            throw new SignalException(2001, e);
        }
    }

    @Override
    public void onDownstreamFormatChanged(int windowIndex,
                                          @Nullable PeriodId mediaPeriodId,
                                          LoadInfo loadEventInfo,
                                          LoadData mediaLoadData) {
        switch (kind) {
            case 0:
                if (updateMediaPeriodIds(windowIndex, mediaPeriodId)) {
                    ((MediaEventDispatcher) this.second).downstreamFormatChanged(loadEventInfo, mediaLoadData);
                }
                break;
            default:
            if (updateMediaPeriodIds(windowIndex, mediaPeriodId)) {
                ((MediaEventDispatcher) this.second).downstreamFormatChanged(loadEventInfo, mediaLoadData);

            }
                break;
        }
    }

    @Override
    public void logParseFailure(Throwable exception) {
        Uri uri = (Uri) this.third;
        AdLog.warn("Failed to parse gmsg params for: " + uri);
    }

    public synchronized void shutdown() throws SignalException {
        try {
            long t = System.currentTimeMillis();
            // Latency under 3001 is logged only if close succeeds. Any failure, including one from
            // the logger, becomes a SignalException with code 2003.
            first.getClass().getDeclaredMethod("close").invoke(first);
            MetricsLogger thisRemoteRunnableProvider = (MetricsLogger) this.fourth;
            thisRemoteRunnableProvider.logLatency(3001, System.currentTimeMillis() - t);
        } catch (Exception e) {
            throw new SignalException(2003, e);
        }
    }

    public synchronized int getLcsValue() throws SignalException {
        try {
            // A null result from lcs fails on unboxing and becomes a SignalException with code
            // 2006, as reflection errors do.
            return (Integer) first.getClass().getDeclaredMethod("lcs").invoke(first);
        } catch (Exception e) {
            throw new SignalException(2006, e);
        }
    }

    public synchronized void forwardTouchEvent(String rested, MotionEvent event) throws SignalException {
        try {
            long t = System.currentTimeMillis();
            // The map given to he holds a new Throwable, which captures the current stack, a null
            // aid entry and the event. Latency under 3003 is logged only on success.
            HashMap<String, Object> map = new HashMap<>();
            map.put("t", new Throwable());
            map.put("aid", null);
            map.put("evt", event);
            first.getClass().getDeclaredMethod("he", Map.class).invoke(first, map);

            MetricsLogger thisRemoteRunnableProvider = (MetricsLogger) this.fourth;
            thisRemoteRunnableProvider.logLatency(3003, System.currentTimeMillis() - t);
        } catch (Exception e) {
            throw new SignalException(2005, e);
        }
    }

    public void reportAdapterStatus(ResponseContext response, AdapterConfig config, int statusCode,
                                    AdapterException exception, long latency) {
        // For kind 16, the flag picks one of two reporting paths that write the same keys. Only
        // the ping path adds gqi and action itself, while the event path takes its context from
        // withContext. Example: status 3 with latency 120 gives sc "3" and adapter_l "120".
        Flag<Boolean> useReporter = FlagRegistry.USE_EVENT_REPORTER;
        if (ClientSettings.INSTANCE.flagStore.get(useReporter).booleanValue()) {
            ReportEvent event = ReportEvent.create("adapter_status");
            event.withContext(response);
            event.params.put("aai", config.instanceId);
            String valueOf = String.valueOf(latency);
            event.params.put("adapter_l", valueOf);
            String num = Integer.toString(statusCode);
            event.params.put("sc", num);
            // The error code and sanitized message are added only when an exception is given. A
            // null sanitized message drops areec but keeps arec.
            if (exception != null) {
                String num2 = Integer.toString(exception.error.code);
                event.params.put("arec", num2);
                String sanitized = ((MessageSanitizer) this.first).sanitize(exception.getMessage());
                if (sanitized != null) {
                    event.params.put("areec", sanitized);
                }
            }
            // The adapter name is added only when the registry knows the adapter key, and each
            // version is added only when it is present.
            AdapterInfo adapter = ((AdapterRegistry) this.second).find(config.adapterKey);
            if (adapter != null) {
                String adapterName = adapter.name;
                event.params.put("ancn", adapterName);
                VersionNumber version = adapter.version;
                if (version != null) {
                    String versionText = version.toString();
                    event.params.put("adapter_v", versionText);
                }
                VersionNumber sdkVersion = adapter.sdkVersion;
                if (sdkVersion != null) {
                    String sdkVersionText = sdkVersion.toString();
                    event.params.put("adapter_sv", sdkVersionText);
                }
            }
            ((EventReporter) this.fourth).report(event);
            // Returning here keeps the flag-on path from also sending a ping.
            return;
        }
        Ping ping = ((PingFactory) this.third).create();
        Map map = (Map) ping.params;
        map.put("gqi", response.requestId);
        map.put("aai", config.instanceId);
        map.put("action", "adapter_status");
        map.put("adapter_l", String.valueOf(latency));
        map.put("sc", Integer.toString(statusCode));
        if (exception != null) {
            map.put("arec", Integer.toString(exception.error.code));
            String sanitized = ((MessageSanitizer) this.first).sanitize(exception.getMessage());
            if (sanitized != null) {
                map.put("areec", sanitized);
            }
        }
        AdapterInfo adapter = ((AdapterRegistry) this.second).find(config.adapterKey);
        if (adapter != null) {
            map.put("ancn", adapter.name);
            VersionNumber version = adapter.version;
            if (version != null) {
                map.put("adapter_v", version.toString());
            }
            VersionNumber sdkVersion = adapter.sdkVersion;
            if (sdkVersion != null) {
                map.put("adapter_sv", sdkVersion.toString());
            }
        }
        ping.send();
    }

    public ListenerSet combineTasks(Set<ProviderEntry<AdEventListener>> set) {
        return new ListenerSet(set);
    }

    // Maps the period id into this source's window and refreshes both dispatchers when the window or id changed.
    public boolean updateMediaPeriodIds(int windowIndex, @Nullable PeriodId mediaPeriodId) {
        int kind = this.kind;
        // Returns false, and so drops the event, only when a non-null period id cannot be mapped;
        // otherwise it always returns true. A null period id stays null, and the dispatchers are
        // bound to no period.
        PeriodId newMediaPeriodId = null;
        boolean didPlayWindowSequenceChange = true;
        switch (kind) {
            case 0:
                // Kind 0 keeps the caller's window index and lets the composite source translate
                // the child's period id.
                if (mediaPeriodId != null) {
                    newMediaPeriodId = ((CompositeSource) this.fourth).mapChildPeriodId(this.first, mediaPeriodId);
                    if (newMediaPeriodId == null) {
                        return false;
                    }
                }

                MediaEventDispatcher mediaSourceEventListener = (MediaEventDispatcher) this.second;
                // A dispatcher is rebuilt only when its window or period differs, so repeated
                // events for the same period reuse it.
                if (mediaSourceEventListener.windowIndex != windowIndex
                        || !CommonUtil.areEqual(mediaSourceEventListener.periodId, newMediaPeriodId))
                {
                    MediaEventDispatcher mediaSourceEventListener2 = ((CompositeSource) this.fourth).eventDispatcher;
                    this.second = new MediaEventDispatcher(mediaSourceEventListener2.listeners, windowIndex, newMediaPeriodId);
                }

                DrmEventDispatcher drmEventDispatcher = (DrmEventDispatcher) this.third;
                if (drmEventDispatcher.windowIndex != windowIndex
                        || !CommonUtil.areEqual(drmEventDispatcher.periodId, newMediaPeriodId)) {
                    DrmEventDispatcher drmEventDispatcher2 = ((CompositeSource) this.fourth).drmEventDispatcher;
                    this.third = new DrmEventDispatcher(drmEventDispatcher2.listeners, windowIndex, newMediaPeriodId);
                }
                return didPlayWindowSequenceChange;
            default:
                // The other kind (5) looks for an active period of the holder with the same window
                // sequence number. On the first match it pairs the holder's uid with the period
                // uid to form the new period uid.
                if (mediaPeriodId != null) {
                    SourceHolder multiPeriodInfo = (SourceHolder) this.first;
                    for (int childPeriodIndex = 0; childPeriodIndex < multiPeriodInfo.activePeriodIds.size(); ++childPeriodIndex) {
                        if (multiPeriodInfo.activePeriodIds.get(childPeriodIndex).windowSequenceNumber
                                == mediaPeriodId.windowSequenceNumber) {
                                newMediaPeriodId = mediaPeriodId.copyWithPeriodUid(
                                        Pair.create(multiPeriodInfo.uid, mediaPeriodId.periodUid));
                            break;
                        }
                    }
                    if (newMediaPeriodId == null) {
                        return false;
                    }
                }
                // Child window indices are shifted by the holder's first window index. For
                // example, child window 2 in a holder starting at window 3 is reported as window
                // 5.
                int newWindowIndex = windowIndex + ((SourceHolder) this.first).firstWindowIndex;
                MediaEventDispatcher mediaSourceEventListener3 = (MediaEventDispatcher) this.second;
                if (mediaSourceEventListener3.windowIndex != newWindowIndex
                        || !CommonUtil.areEqual(mediaSourceEventListener3.periodId, newMediaPeriodId)) {
                    this.second = ((SourceList) this.fourth).eventDispatcher.withParameters(newWindowIndex, newMediaPeriodId);
                }
                DrmEventDispatcher drmEventDispatcher3 = (DrmEventDispatcher) this.third;
                if (drmEventDispatcher3.windowIndex != newWindowIndex
                        || !CommonUtil.areEqual(drmEventDispatcher3.periodId, newMediaPeriodId)) {
                    this.third = ((SourceList) this.fourth).drmEventDispatcher.withParameters(newWindowIndex, newMediaPeriodId);
                }
                return didPlayWindowSequenceChange;
        }

    }

    @Override
    public void onLoadError(int windowIndex, @Nullable PeriodId mediaPeriodId, LoadInfo loadEventInfo,
                            LoadData mediaLoadData, IOException error, boolean wasCanceled) {
        switch (kind) {
            case 0:
                if (updateMediaPeriodIds(windowIndex, mediaPeriodId)) {
                    ((MediaEventDispatcher) this.second).loadError(loadEventInfo, mediaLoadData, error, wasCanceled);
                }
                break;
            default:
                if (updateMediaPeriodIds(windowIndex, mediaPeriodId)) {
                    ((MediaEventDispatcher) this.second).loadError(loadEventInfo, mediaLoadData, error, wasCanceled);
                }
                break;
        }
    }

    @Override
    public void onUpstreamDiscarded(int windowIndex, @Nullable PeriodId mediaPeriodId, LoadData mediaLoadData) {
        switch (kind) {
            case 0:
                if (updateMediaPeriodIds(windowIndex, mediaPeriodId)) {
                    ((MediaEventDispatcher) this.second).upstreamDiscarded(mediaLoadData);
                }
                break;
            default:
               if (updateMediaPeriodIds(windowIndex, mediaPeriodId)) {
                   ((MediaEventDispatcher) this.second).upstreamDiscarded(mediaLoadData);
               }
                break;
        }
    }

    @Override
    public AsyncResult loadCachedAd() {
        switch (this.kind) {
            case 2:
                // Kind 2 returns the stored CachedAd whenever fourth already holds one.
                CachedAd cached = (CachedAd) this.fourth;
                if (cached != null) {
                    return com.google.android.gms.internal.ads.i_2.b(cached);
                }
                // With caching disabled, a CachedAd built from null and freshly built ad info is
                // stored in fourth, so every later call takes the branch above.
                if (!((Boolean) CacheSettings.ENABLED.get()).booleanValue()) {
                    AsyncResult immediate = com.google.android.gms.internal.ads.i_2.b(
                            this.fourth = new CachedAd(null, buildAdInfo()));
                    return com.google.android.gms.internal.ads.i_2.r(immediate, CachedAdMapper.INSTANCE, (Executor) this.third);
                }
                // On the cache path, a GET_CACHE_KEY task runs CacheKeyCallable, and CacheCallback
                // is attached to its future on the cache executor. The result is then passed with
                // CacheKeyFunction, RequestException.class and CacheFallback to the chaining
                // helpers on the executor in third. Unlike the disabled path, nothing is stored in
                // fourth.
                CacheComponent cache = ((AdComponent) this.second).cacheComponent();
                AdInfoParcel adInfo = ((AdLoadParamsImpl) (AdLoadParams) this.first).adInfoParcel;
                TaskBuilder task = cache.taskFactory.create(com.google.android.gms.internal.ads.g0_2.GET_CACHE_KEY,
                        cache.keyProvider.get());
                TaskFuture future = task.then(new CacheKeyCallable(cache, adInfo), task.defaults.executor).start();
                CacheCallback callback = new CacheCallback(cache);
                Executor executor = cache.executor;
                CallbackRunner runner = new CallbackRunner(future, callback);
                future.listeners.add(runner, executor);
                AsyncResult keyResult = com.google.android.gms.internal.ads.i_2.n(
                        com.google.android.gms.internal.ads.i_2.r(ChainedResult.from(future),
                        new CacheKeyFunction(this), (Executor) this.third), RequestException.class, new CacheFallback(this),
                        (Executor) this.third);
                return com.google.android.gms.internal.ads.i_2.r(keyResult, CachedAdMapper.INSTANCE, (Executor) this.third);
            // Kind 17 collects for the stored key list with both options set to true.
            case 17:
                return ((SignalCollector) this.first).collect((String) this.second, (List) this.third,
                        (Bundle) this.fourth, true, true);
            // The default branch matches kind 18's slots. It asks for the SignalRequest's single
            // key with that request's own preferred and mandatory flags.
            default:
                SignalCollector collector = ((SignalCollector) this.first);
                Objects.requireNonNull(collector);
                return collector.collect((String) this.second,
                        Collections.singletonList(((SignalRequest) this.third).key), (Bundle) this.fourth,
                        ((SignalRequest) this.third).preferred, ((SignalRequest) this.third).mandatory);
        }
    }

    /**
     * Kind 15 shares handleRequest with kind 14, but it sends requests through one PendingRequest
     * and passes a timeout with the scheduler in first.
     */
    public TaggedTaskHolder(ScheduledExecutorService scheduler, ListeningExecutor executor, PendingRequest pendingRequest,
                            LazyProvider serviceProvider) {
        this.kind = 15;
        this.first = scheduler;
        this.second = executor;
        this.third = pendingRequest;
        this.fourth = serviceProvider;
    }

    public AsyncResult handleRequest(RequestParcel request) {
        switch (this.kind) {
            case 14: {
                // For kind 14, rejected origins get a RequestException(1) and no work is
                // submitted. Other origins run RequestCallable on the executor in first, with
                // ExecutionException.class and FailureMapper passed on the executor in second.
                String origin = request.origin;
                AdUtil util = AdServices.instance.util;
                AsyncResult result;
                if (AdUtil.shouldReject(origin)) {
                    RequestException exception = new RequestException(1);
                    result = new com.google.android.gms.internal.ads.d1_2<>(exception);
                } else {
                    result = com.google.android.gms.internal.ads.i_2.o(
                            ((ListeningExecutor) this.first).submit(new RequestCallable(this, request)),
                            ExecutionException.class, FailureMapper.INSTANCE, (ListeningExecutor) this.second);
                }
                Class exceptionClass = RequestException.class;
                // The calling uid must be read here, during the binder call on this thread. Inside
                // a later callback on another thread, Binder.getCallingUid would not report this
                // caller.
                int callingUid = Binder.getCallingUid();
                return com.google.android.gms.internal.ads.i_2.o(result, exceptionClass,
                        new RemoteFallback(this, request, callingUid), (ListeningExecutor) this.second);
            }
            default: {
                String origin = request.origin;
                AdUtil util = AdServices.instance.util;
                AsyncResult result;
                if (AdUtil.shouldReject(origin)) {
                    RequestException exception = new RequestException(1);
                    result = new com.google.android.gms.internal.ads.d1_2<>(exception);
                } else {
                    // For kind 15, only the first request parcel is kept. Later parcels are not
                    // stored, although each one gets its own RemoteFallback below.
                    PendingRequest pending = (PendingRequest) this.third;
                    synchronized (pending.lock) {
                        // Only the first request starts the connection; later callers share its future.
                        if (!pending.started) {
                            pending.started = true;
                            pending.request = request;
                            pending.connection.connect();
                            ResultFuture future = pending.future;
                            RequestStarter starter = new RequestStarter(pending);
                            ListeningExecutor executor = AdExecutors.CALLBACK;
                            future.listeners.add(starter, executor);
                        }
                        result = pending.future;
                    }
                }
                int uid = Binder.getCallingUid();
                ChainedResult chained = ChainedResult.from(result);
                // The REQUEST_TIMEOUT_SECONDS flag value, in seconds, and the scheduler in first
                // are passed with the shared result. Throwable.class and a RemoteFallback for this
                // request and uid follow on the executor in second.
                Flag timeout = FlagRegistry.REQUEST_TIMEOUT_SECONDS;
                return com.google.android.gms.internal.ads.i_2.o(
                        (ChainedResult) com.google.android.gms.internal.ads.i_2.p(chained,
                        ((Integer) ClientSettings.INSTANCE.flagStore.get(timeout)).intValue(), TimeUnit.SECONDS,
                        (ScheduledExecutorService) this.first), Throwable.class,
                        new RemoteFallback(this, request, uid, null), (ListeningExecutor) this.second);
            }
        }

    }

    @Nullable
    public static String encodeBase64Payload(byte[] data) {
        // Null input gives null. Otherwise the bytes are copied into a SignalMessage of type 5,
        // serialized, and Base64-encoded with flags 11, not the 0 used in writeJson.
        if (data == null) {
            return null;
        }
        SignalMessageBuilder builder = SignalMessage.newBuilder();
        if (builder.built) {
            builder.copyOnWrite();
            builder.built = false;
        }
        SignalMessage.setType(builder.message, 5);
        builder.setPayload(ByteSequence.copyFrom(data, 0, data.length));
        byte[] bytes = builder.build().toByteArray();
        return Base64.encodeToString(bytes, 11);
    }
}
