package f4;

/**
 * Stand-in for Play services' Task (obfuscated name), a finished one: l = succeeded, g = its
 * failure, h = its result.
 */
public final class h_2 {
    private final Object result;
    private final Exception failure;

    public h_2(Object result, Exception failure) {
        this.result = result;
        this.failure = failure;
    }

    public boolean l() {
        return failure == null;
    }

    public Exception g() {
        return failure;
    }

    public Object h() {
        return result;
    }
}
