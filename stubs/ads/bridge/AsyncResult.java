package ads.bridge;

import java.util.concurrent.Executor;
import java.util.concurrent.Future;

/**
 * Stand-in for the ad SDK's copy of Guava's ListenableFuture: a future that runs listeners, each
 * on its executor, once it completes.
 */
public interface AsyncResult<V> extends Future<V> {

    void addListener(Runnable listener, Executor executor);
}
