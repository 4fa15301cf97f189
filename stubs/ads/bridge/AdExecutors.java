package ads.bridge;

import android.content.Context;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/*
 * Stand-ins for the ad SDK's executors and its injection providers: WORKER runs tasks on a pool
 * of background threads, CALLBACK runs them at once on the calling thread.
 */

class AdExecutors {
    static final ListeningExecutor WORKER = new DelegatingExecutor(Executors.newCachedThreadPool());
    static final ListeningExecutor CALLBACK = new DelegatingExecutor(Runnable::run);
}

/** An executor that also runs a callable, giving its result as a future. */
interface ListeningExecutor extends Executor {
    AsyncResult<Object> submit(Callable<?> task);
}

class DelegatingExecutor implements ListeningExecutor {
    final Executor delegate;

    DelegatingExecutor(Executor delegate) {
        this.delegate = delegate;
    }

    @Override
    public void execute(Runnable task) {
        delegate.execute(task);
    }

    @Override
    public AsyncResult<Object> submit(Callable<?> task) {
        ResultFuture<Object> result = new ResultFuture<>();
        delegate.execute(() -> result.setFrom(task));
        return result;
    }
}

/** A factory of the injection graph. */
interface InjectFactory<T> {
    T createLoader();
}

/** A provider of the injection graph. */
interface InstanceProvider<T> {
}

class ContextProvider implements InstanceProvider<Context> {
    private final Context context;

    ContextProvider(Context context) {
        this.context = context;
    }

    Context provideContext() {
        return context;
    }
}

/** Loads in the background for a context, with the executor it is given. */
class ContextLoader {
    final ListeningExecutor executor;
    final Context context;
    final int mode;

    ContextLoader(ListeningExecutor executor, Context context, int mode) {
        this.executor = executor;
        this.context = context;
        this.mode = mode;
    }
}
