package tasks;

/**
 * Stand-in for Play services' OnSuccessListener, under the method name its implementer uses:
 * told of a task's result.
 */
public interface SuccessListener {

    void ensureTokenRefreshed(Object result);
}
