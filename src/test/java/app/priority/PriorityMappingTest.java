/*
 * Checks that PriorityMapping turns each transport Priority into an int and back, checks one known
 * pair in each direction, and checks that an unmapped value is rejected.
 */
package app.priority;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import com.google.android.datatransport.Priority;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PriorityMappingTest {
    @Test
    public void mapsEachPriorityToItsValueAndBack() {
        for (Priority priority : Priority.values()) {
            assertEquals(priority, PriorityMapping.toPriority(PriorityMapping.toValue(priority)));
        }
        assertEquals(2, PriorityMapping.toValue(Priority.HIGHEST));
        assertEquals(Priority.VERY_LOW, PriorityMapping.toPriority(1));
        // No Priority maps to 3, so the conversion throws instead of returning a default.
        assertThrows(IllegalArgumentException.class, () -> PriorityMapping.toPriority(3));
    }
}
