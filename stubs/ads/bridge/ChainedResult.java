package ads.bridge;

/**
 * Stand-in for the ad SDK's copy of Guava's FluentFuture: the future that the Futures helpers
 * (com.google.android.gms.internal.ads.i_2) return.
 */
public class ChainedResult extends ResultFuture<Object> {

    public static ChainedResult from(AsyncResult<?> future) {
        if (future instanceof ChainedResult) {
            return (ChainedResult) future;
        }
        ChainedResult chained = new ChainedResult();
        future.addListener(() -> chained.copyFrom(future), Runnable::run);
        return chained;
    }
}
