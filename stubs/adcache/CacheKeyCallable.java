package adcache;

import ads.bridge.AdInfoParcel;
import ads.bridge.CacheComponent;

import java.util.concurrent.Callable;

/**
 * Stand-in for the ad SDK's cache-key task: the key of an ad request in the cache, made of the
 * cache's key prefix and the request's payload.
 */
public final class CacheKeyCallable implements Callable<String> {
    private final CacheComponent cache;
    private final AdInfoParcel adInfo;

    public CacheKeyCallable(CacheComponent cache, AdInfoParcel adInfo) {
        this.cache = cache;
        this.adInfo = adInfo;
    }

    @Override
    public String call() {
        return cache.keyProvider.get() + ":" + adInfo.payload;
    }
}
