/*
 * Iterable int sequence from first toward last by step. The constructor rejects a zero or
 * Integer.MIN_VALUE step and moves the end onto the last value reachable from start, and iterator
 * passes these bounds to IntProgressionIterator.
 */
package app.range;

import java.util.Iterator;

import app.util.MathUtils;

public class IntProgression implements Iterable<Integer> {
    public final int step;

    @Override
    public Iterator iterator() {
        return new IntProgressionIterator(this.first, this.last, this.step);
    }

    public final int last;
    public final int first;

    public IntProgression(int start, int endInclusive, int step) {
        if (step == 0) {
            throw new IllegalArgumentException("Step must be non-zero.");
        } else if (step == Integer.MIN_VALUE) {
            throw new IllegalArgumentException("Step must be greater than Int.MIN_VALUE to avoid overflow on negation.");
        } else {
            this.first = start;
            // Align the last element so that it is reachable from the start with the given step
            if (step > 0) {
                if (start < endInclusive) {
                    // Example: start 1, end 11, step 3 gives mod(11,3)=2 and mod(1,3)=1, so the
                    // end drops by 1 and last is 10, matching 1, 4, 7, 10.
                    endInclusive -= MathUtils.mod(MathUtils.mod(endInclusive, step) - MathUtils.mod(start, step), step);
                }
            } else {
                if (step >= 0) {
                    throw new IllegalArgumentException("Step is zero.");
                }

                if (start > endInclusive) {
                    int negatedStep = -step;
                    // Example: start 10, end 0, step -3 gives mod(10,3)=1 and mod(0,3)=0, so the
                    // end rises by 1 and last is 1, matching 10, 7, 4, 1.
                    endInclusive += MathUtils.mod(MathUtils.mod(start, negatedStep) - MathUtils.mod(endInclusive, negatedStep), negatedStep);
                }
            }

            this.last = endInclusive;
            this.step = step;
        }
    }
}
