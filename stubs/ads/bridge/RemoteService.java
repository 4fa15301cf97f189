package ads.bridge;

import com.google.android.gms.internal.ads.d1_2;

/*
 * Stand-ins for the ad SDK's remote service requests (TaggedTaskHolder kinds 14 and 15): the
 * service, and the functions that turn a failed request into its cause or into a fetch from the
 * remote service.
 */

interface RemoteService {
    AsyncResult fetchDirect(RequestParcel request, int callingUid);

    AsyncResult fetchQueued(RequestParcel request, int callingUid);
}

/** Keeps track of requests. */
interface RequestTracker {
}

class RequestException extends Exception {
    final int code;

    RequestException(int code) {
        super("Request failed with code " + code);
        this.code = code;
    }
}

/** A failed future with the wrapped failure's cause. */
class FailureMapper implements ArgumentConverter {
    static final FailureMapper INSTANCE = new FailureMapper();

    @Override
    public Object convert(Object failure) {
        return new d1_2<>(((Throwable) failure).getCause());
    }
}

/** Fetches the request from the remote service instead, for the calling uid. */
class RemoteFallback implements ArgumentConverter {
    private final TaggedTaskHolder holder;
    private final RequestParcel request;
    private final int callingUid;

    RemoteFallback(TaggedTaskHolder holder, RequestParcel request, int callingUid) {
        this.holder = holder;
        this.request = request;
        this.callingUid = callingUid;
    }

    RemoteFallback(TaggedTaskHolder holder, RequestParcel request, int callingUid, Object unused) {
        this(holder, request, callingUid);
    }

    @Override
    public Object convert(Object failure) {
        return holder.fetchRemote(request, callingUid);
    }
}
