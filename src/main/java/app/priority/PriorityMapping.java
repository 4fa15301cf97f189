/*
 * Maps the transport Priority enum to small ints and back, so a priority can be stored as a
 * number. A static block fills the forward map and builds the reverse SparseArray from it, keeping
 * the two consistent. Lookups for an unmapped priority or number throw instead of returning a
 * default.
 */
package app.priority;

import android.util.SparseArray;

import androidx.annotation.NonNull;

import java.util.HashMap;

import com.google.android.datatransport.Priority;

public final class PriorityMapping {
    public static HashMap<Priority, Integer> priorityToValue;
    public static SparseArray<Priority> valueToPriority = new SparseArray<>();

    static {
        priorityToValue = new HashMap<>();
        priorityToValue.put(Priority.DEFAULT, 0);
        priorityToValue.put(Priority.VERY_LOW, 1);
        // Example: toValue(HIGHEST) returns 2, toPriority(2) returns HIGHEST, and toPriority(3)
        // throws.
        priorityToValue.put(Priority.HIGHEST, 2);

        for (Priority priority : priorityToValue.keySet()) {
            // When a key is not larger than the last one, SparseArray's append falls back to a
            // sorted insert, so HashMap iteration order does not matter.
            valueToPriority.append(priorityToValue.get(priority), priority);
        }
    }

    public static int toValue(@NonNull Priority priority) {
        Integer value = priorityToValue.get(priority);
        if (value == null) {
            throw new IllegalStateException("PriorityMapping is missing known Priority value " + priority);
        }

        return value;
    }

    @NonNull
    public static Priority toPriority(int value) {
        Priority priority = valueToPriority.get(value);
        if (priority == null) {
            throw new IllegalArgumentException("Unknown Priority for value " + value);
        }

        return priority;
    }

}
