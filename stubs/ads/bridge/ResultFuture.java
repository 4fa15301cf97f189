/*
 * Completes a future at most once under its lock, then hands each listener to its executor; get
 * waits on a one-count latch.
 */
package ads.bridge;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * Stand-in for the ad SDK's copy of Guava's SettableFuture: completes once, with a value, a
 * failure or a cancellation, then runs its listeners.
 */
public class ResultFuture<V> implements AsyncResult<V> {
    public final ExecutionList listeners = new ExecutionList();
    private final CountDownLatch done = new CountDownLatch(1);
    private Object value;
    private Throwable failure;
    private boolean cancelled;

    public boolean set(Object value) {
        return complete(value, null, false);
    }

    public boolean setException(Throwable failure) {
        // A null failure completes the future with a null value, unlike Guava's SettableFuture,
        // whose setException throws NullPointerException.
        return complete(null, failure, false);
    }

    @Override
    public boolean cancel(boolean mayInterruptIfRunning) {
        return complete(null, null, true);
    }

    private boolean complete(Object value, Throwable failure, boolean cancelled) {
        synchronized (this) {
            if (done.getCount() == 0) {
                return false;
            }
            this.value = value;
            this.failure = failure;
            this.cancelled = cancelled;
            done.countDown();
        }
        listeners.execute();
        return true;
    }

    /** Completes this future with the task's result or failure. */
    void setFrom(Callable<?> task) {
        try {
            set(task.call());
        } catch (Exception e) {
            setException(e);
        }
    }

    /** Completes this future as the given one completed. */
    public void copyFrom(Future<?> other) {
        try {
            set(other.get());
        } catch (ExecutionException e) {
            setException(e.getCause());
        } catch (Exception e) {
            setException(e);
        }
    }

    @Override
    public V get() throws InterruptedException, ExecutionException {
        done.await();
        return result();
    }

    @Override
    public V get(long timeout, TimeUnit unit) throws InterruptedException, ExecutionException, TimeoutException {
        if (!done.await(timeout, unit)) {
            throw new TimeoutException();
        }
        return result();
    }

    @SuppressWarnings("unchecked")
    private synchronized V result() throws ExecutionException {
        if (cancelled) {
            throw new CancellationException();
        }
        if (failure != null) {
            throw new ExecutionException(failure);
        }
        return (V) value;
    }

    @Override
    public synchronized boolean isCancelled() {
        return cancelled;
    }

    @Override
    public boolean isDone() {
        return done.getCount() == 0;
    }

    @Override
    public void addListener(Runnable listener, Executor executor) {
        listeners.add(listener, executor);
    }
}

/** A future's listeners: each runs on its executor once the future completes, at once if it has. */
class ExecutionList {
    private List<Runnable> waiting = new ArrayList<>();

    void add(Runnable listener, Executor executor) {
        Runnable call = () -> executor.execute(listener);
        synchronized (this) {
            if (waiting != null) {
                waiting.add(call);
                return;
            }
        }
        call.run();
    }

    void execute() {
        List<Runnable> calls;
        synchronized (this) {
            calls = waiting;
            waiting = null;
        }
        for (Runnable call : calls) {
            // An exception from an executor leaves this loop and skips the remaining listeners,
            // unlike Guava's ExecutionList, which logs it and goes on.
            call.run();
        }
    }
}

/** The future of a cache task. */
class TaskFuture extends ResultFuture<Object> {
}
