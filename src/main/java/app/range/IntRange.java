/*
 * Closed int range with step 1 built on IntProgression, adding start and end accessors, an
 * emptiness test and value equality in which all empty ranges are equal.
 */
package app.range;

public final class IntRange extends IntProgression implements ClosedRange {
    /**
     * 1..0 is empty because first exceeds last.
     */
    public static final IntRange EMPTY = new IntRange(1, 0);
    public static final IntRange NO_RANGE = null;

    @Override
    public Integer getStart() {
        return this.first;
    }

    @Override
    public Integer getEndInclusive() {
        return this.last;
    }

    public boolean isEmpty() {
        return this.first > this.last;
    }

    @Override
    public boolean equals(Object other) {
        if (other instanceof IntRange) {
            // Empty ranges are equal whatever their bounds, so 5..2 equals 1..0, and hashCode
            // returns -1 for both to stay consistent.
            if (this.isEmpty() && ((IntRange)other).isEmpty()) {
                return true;
            } else {
                return this.first == ((IntRange)other).first && this.last == ((IntRange)other).last;
            }
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        return this.isEmpty() ? -1 : 31 * this.first + this.last;
    }

    @Override
    public String toString() {
        return this.first + ".." + this.last;
    }

    public IntRange(int start, int endInclusive) {
        super(start, endInclusive, 1);
    }
}
