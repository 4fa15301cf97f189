package adutil;

import android.os.Process;

import ads.bridge.RequestParcel;
import ads.bridge.TaggedTaskHolder;

import java.util.concurrent.Callable;

/**
 * Stand-in for the ad SDK's request task: fetches the request through the holder's service, for
 * this process, and waits for the answer.
 */
public final class RequestCallable implements Callable<Object> {
    private final TaggedTaskHolder holder;
    private final RequestParcel request;

    public RequestCallable(TaggedTaskHolder holder, RequestParcel request) {
        this.holder = holder;
        this.request = request;
    }

    @Override
    public Object call() throws Exception {
        return holder.fetchRemote(request, Process.myUid()).get();
    }
}
