package wrapper;

/**
 * Stand-in for Play services' ObjectWrapper: hands an object of this process on as a binder.
 */
public final class ObjectWrapper<T> extends WrapperFactory.Stub {
    private final T wrapped;

    public ObjectWrapper(T wrapped) {
        this.wrapped = wrapped;
    }

    /** The wrapped object, null for no wrapper. */
    public static Object unwrap(WrapperFactory wrapper) {
        return wrapper instanceof ObjectWrapper ? ((ObjectWrapper<?>) wrapper).wrapped : null;
    }
}
