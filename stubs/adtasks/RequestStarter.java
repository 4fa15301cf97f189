package adtasks;

import ads.bridge.PendingRequest;
import ads.bridge.ResultFuture;

/**
 * Stand-in for the ad SDK's listener on a shared request's result: once the result is in, the next
 * request starts anew, with a future of its own.
 */
public final class RequestStarter implements Runnable {
    private final PendingRequest pending;

    public RequestStarter(PendingRequest pending) {
        this.pending = pending;
    }

    @Override
    public void run() {
        synchronized (pending.lock) {
            pending.started = false;
            pending.future = new ResultFuture<>();
        }
    }
}
