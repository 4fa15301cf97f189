package app.collections;

import java.util.Iterator;

/**
 * Stand-in for Kotlin's kotlin.collections.IntIterator, under the name the renamed copy in
 * app.range uses: an iterator over ints that boxes each nextInt().
 */
public abstract class IntIterator implements Iterator<Integer> {

    @Override
    public final Integer next() {
        return nextInt();
    }

    public abstract int nextInt();
}
