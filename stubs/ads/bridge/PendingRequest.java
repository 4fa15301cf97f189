package ads.bridge;

/**
 * Stand-in for the ad SDK's shared remote request: the first caller's request and connection,
 * and the future that every caller shares until it completes.
 */
public class PendingRequest {
    public final Object lock = new Object();
    public boolean started;
    public RequestParcel request;
    public Connection connection;
    public ResultFuture<Object> future = new ResultFuture<>();

    /** The connection to the remote service, which completes the future with its answer. */
    public interface Connection {
        void connect();
    }
}
