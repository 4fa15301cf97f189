package ads.bridge;

import android.os.Bundle;

import adutil.AdLog;

import com.google.android.gms.internal.ads.g0_2;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;

/*
 * Stand-ins for the ad SDK's ad loading with its cache, as TaggedTaskHolder kind 2 uses it: the
 * load's parameters and component, the ad information built from them, the cache's tasks and the
 * functions that turn a cache key, or its failure, into the CachedAd that the load gives.
 */

interface AsyncSupplier {
    AsyncResult loadCachedAd();
}

interface AdLoadParams {
}

class AdLoadParamsImpl implements AdLoadParams {
    final AdInfoParcel adInfoParcel;

    AdLoadParamsImpl(AdInfoParcel adInfoParcel) {
        this.adInfoParcel = adInfoParcel;
    }
}

interface AdComponent {
    RequestConfig requestConfig();

    CacheComponent cacheComponent();
}

/** The ad request, its ad unit and its options. */
class RequestConfig {
    final Object request;
    final String adUnitId;
    final Object options;

    RequestConfig(Object request, String adUnitId, Object options) {
        this.request = request;
        this.adUnitId = adUnitId;
        this.options = options;
    }
}

/** Reads the ad format from a request payload; decode() gives this decoder with it filled in. */
class RequestDecoder {
    final Bundle payload;
    int format;

    RequestDecoder(Bundle payload) {
        this.payload = payload;
    }

    RequestDecoder decode() {
        format = payload.getInt("format");
        return this;
    }
}

interface AdInfo {
}

class SimpleAdInfo implements AdInfo {
    final Object request;
    final String adUnitId;
    final int format;
    final Bundle extras;
    final Object options;

    SimpleAdInfo(Object request, String adUnitId, int format, Bundle extras, Object options) {
        this.request = request;
        this.adUnitId = adUnitId;
        this.format = format;
        this.extras = extras;
        this.options = options;
    }
}

/** An ad's information with its cache key, null when it was not looked up. */
class CachedAd {
    final Object cacheKey;
    final AdInfo adInfo;

    CachedAd(Object cacheKey, AdInfo adInfo) {
        this.cacheKey = cacheKey;
        this.adInfo = adInfo;
    }
}

/** Gives the CachedAd as the load's result. */
class CachedAdMapper implements ArgumentConverter {
    static final CachedAdMapper INSTANCE = new CachedAdMapper();

    @Override
    public Object convert(Object cachedAd) {
        return cachedAd;
    }
}

/** The key that was found: the holder's ad, kept in its fourth slot. */
class CacheKeyFunction implements ArgumentConverter {
    private final TaggedTaskHolder holder;

    CacheKeyFunction(TaggedTaskHolder holder) {
        this.holder = holder;
    }

    @Override
    public Object convert(Object cacheKey) {
        return holder.fourth = new CachedAd(cacheKey, holder.buildAdInfo());
    }
}

/** No key could be found: the holder's ad without one, kept in its fourth slot. */
class CacheFallback extends CacheKeyFunction {

    CacheFallback(TaggedTaskHolder holder) {
        super(holder);
    }

    @Override
    public Object convert(Object failure) {
        return super.convert(null);
    }
}

/** Makes the cache's tasks; their steps run on its executor unless told otherwise. */
class TaskFactory {
    final Executor executor;

    TaskFactory(Executor executor) {
        this.executor = executor;
    }

    TaskBuilder create(g0_2 name, Object input) {
        return new TaskBuilder(this, name, input);
    }
}

/** A named cache task on an input; then() sets its step, start() runs it. */
class TaskBuilder {
    final TaskFactory defaults;
    final g0_2 name;
    final Object input;
    private Callable<?> step;
    private Executor stepExecutor;

    TaskBuilder(TaskFactory defaults, g0_2 name, Object input) {
        this.defaults = defaults;
        this.name = name;
        this.input = input;
    }

    TaskBuilder then(Callable<?> step, Executor executor) {
        this.step = step;
        this.stepExecutor = executor;
        return this;
    }

    TaskFuture start() {
        TaskFuture future = new TaskFuture();
        Callable<?> task = step;
        stepExecutor.execute(() -> future.setFrom(task));
        return future;
    }
}

/** Watches a cache-key lookup: a failed one is logged. */
class CacheCallback implements FutureListener {

    CacheCallback(CacheComponent cache) {
    }

    @Override
    public void onParamsParsed(Object cacheKey) {
    }

    @Override
    public void logParseFailure(Throwable error) {
        AdLog.warn("Cache key lookup failed: " + error);
    }
}

/** Tells the callback how the task's future completed. */
class CallbackRunner implements Runnable {
    private final TaskFuture future;
    private final FutureListener callback;

    CallbackRunner(TaskFuture future, FutureListener callback) {
        this.future = future;
        this.callback = callback;
    }

    @Override
    public void run() {
        try {
            callback.onParamsParsed(future.get());
        } catch (ExecutionException e) {
            callback.logParseFailure(e.getCause());
        } catch (InterruptedException e) {
            callback.logParseFailure(e);
        }
    }
}
