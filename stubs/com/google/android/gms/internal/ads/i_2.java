package com.google.android.gms.internal.ads;

import ads.bridge.ArgumentConverter;
import ads.bridge.AsyncResult;
import ads.bridge.ChainedResult;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * Stand-in for the ad SDK's copy of Guava's Futures (obfuscated name): b an immediate value,
 * r a transform, n a catching fallback, o a catching fallback that gives a future, p a timeout.
 */
public final class i_2 {

    public static AsyncResult b(Object value) {
        ChainedResult result = new ChainedResult();
        result.set(value);
        return result;
    }

    public static AsyncResult r(AsyncResult input, ArgumentConverter function, Executor executor) {
        return then(input, null, function, false, executor);
    }

    public static AsyncResult n(AsyncResult input, Class<? extends Throwable> failureType, ArgumentConverter fallback,
                                Executor executor) {
        return then(input, failureType, fallback, false, executor);
    }

    public static AsyncResult o(AsyncResult input, Class<? extends Throwable> failureType, ArgumentConverter fallback,
                                Executor executor) {
        return then(input, failureType, fallback, true, executor);
    }

    public static AsyncResult p(ChainedResult input, long timeout, TimeUnit unit, ScheduledExecutorService scheduler) {
        ChainedResult result = new ChainedResult();
        input.addListener(() -> result.copyFrom(input), Runnable::run);
        scheduler.schedule(() -> result.setException(new TimeoutException()), timeout, unit);
        return result;
    }

    /**
     * Without a failure type, the function maps the input's value; with one, a failure of that
     * type goes to the function and anything else passes through. An async function's result is
     * a future that the result follows.
     */
    private static AsyncResult then(AsyncResult input, Class<? extends Throwable> failureType,
                                    ArgumentConverter function, boolean async, Executor executor) {
        ChainedResult result = new ChainedResult();
        input.addListener(() -> {
            Object argument;
            try {
                argument = input.get();
                if (failureType != null) {
                    result.set(argument);
                    return;
                }
            } catch (ExecutionException e) {
                if (failureType == null || !failureType.isInstance(e.getCause())) {
                    result.setException(e.getCause());
                    return;
                }
                argument = e.getCause();
            } catch (Exception e) {
                result.setException(e);
                return;
            }
            try {
                Object value = function.convert(argument);
                if (async) {
                    AsyncResult next = (AsyncResult) value;
                    next.addListener(() -> result.copyFrom(next), Runnable::run);
                } else {
                    result.set(value);
                }
            } catch (Exception e) {
                result.setException(e);
            }
        }, executor);
        return result;
    }
}
