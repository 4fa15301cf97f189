/*
 * Walks a progression by adding step to next until it reaches finalElement, with finished holding
 * whether another element remains. It relies on last being reachable from first, which
 * IntProgression ensures.
 */
package app.range;

import java.util.NoSuchElementException;

import app.collections.IntIterator;

public final class IntProgressionIterator extends IntIterator {
    public final int finalElement;
    public boolean finished;
    public final int step;
    public int next;

    public IntProgressionIterator(int first, int last, int step) {

        boolean hasElements = true;
        this.step = step;
        this.finalElement = last;
        if (this.step > 0) {
            if (first > last) {
                hasElements = false;
            }
        } else if (first < last) {
            hasElements = false;
        }

        // An empty range sets next to finalElement and the flag to false, so nextInt throws at
        // once.
        this.finished = hasElements;
        this.next = hasElements ? first : this.finalElement;
    }

    @Override
    public boolean hasNext() {
        return this.finished;
    }

    @Override
    public int nextInt() {
        int value = this.next;
        // Returning finalElement clears the flag, so 1..3 yields 1, 2, 3 and a fourth call throws.
        if (value == this.finalElement) {
            if (!this.finished) {
                throw new NoSuchElementException();
            }

            this.finished = false;
        } else {
            this.next += this.step;
        }
        return value;
    }
}
