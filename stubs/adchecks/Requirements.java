package adchecks;

/**
 * Stand-in for the ad SDK's copy of Dagger's builder check: a value that must be set.
 */
public final class Requirements {

    public static <T> void checkSet(T value, Class<T> type) {
        if (value == null) {
            throw new IllegalStateException(type.getCanonicalName() + " must be set");
        }
    }
}
