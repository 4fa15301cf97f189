/*
 * Checks IntRange and IntProgression iteration: a range includes both bounds, a range whose start
 * is past its end is empty and equals EMPTY, and a stepped progression stops at the last value it
 * reaches without passing its end.
 */
package app.range;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;

public class IntRangeTest {
    /**
     * Drains any Iterable into a list so a whole sequence can be compared in one assertEquals.
     */
    static List<Integer> items(Iterable<Integer> progression) {
        List<Integer> items = new ArrayList<>();
        for (int i : progression) {
            items.add(i);
        }
        return items;
    }

    @Test
    public void aRangeIteratesItsBoundsAndAnEmptyOneNothing() {
        IntRange range = new IntRange(2, 5);
        assertEquals(Arrays.asList(2, 3, 4, 5), items(range));
        assertFalse(range.isEmpty());
        assertEquals("2..5", range.toString());

        IntRange backwards = new IntRange(5, 1);
        assertTrue(backwards.isEmpty());
        assertTrue(items(backwards).isEmpty());
        assertTrue(items(IntRange.EMPTY).isEmpty());
        assertEquals(IntRange.EMPTY, backwards);
        assertEquals(IntRange.EMPTY.hashCode(), backwards.hashCode());
    }

    @Test
    public void aSteppedProgressionStopsAtItsLastReachableElement() {
        // Upward by 4 from 1, the next value 13 would pass 10, so 9 is last; downward by 4 from
        // 10, -2 would pass 1, so 2 is last.
        assertEquals(Arrays.asList(1, 5, 9), items(new IntProgression(1, 10, 4)));
        assertEquals(Arrays.asList(10, 6, 2), items(new IntProgression(10, 1, -4)));
    }
}
