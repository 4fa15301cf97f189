package v1;

import java.util.List;

/** Stand-in for DataTransport's batched log request (obfuscated name): the batch that is posted. */
public final class o_2 {
    public final List<Object> logRequests;

    public o_2(List<Object> logRequests) {
        this.logRequests = logRequests;
    }
}
