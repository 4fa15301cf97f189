package app.range;

/**
 * Stand-in for Kotlin's kotlin.ranges.ClosedRange, under the name IntRange uses.
 */
public interface ClosedRange<T> {

    T getStart();

    T getEndInclusive();
}
