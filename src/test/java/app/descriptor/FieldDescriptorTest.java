/*
 * Checks FieldDescriptor equality and hashing: equal for the same name with no properties, unequal
 * for another name or when one carries a property map.
 */
package app.descriptor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import java.util.Collections;
import org.junit.Test;

public class FieldDescriptorTest {
    @Test
    public void equalWhenNameAndPropertiesMatch() {
        assertEquals(FieldDescriptor.of("id"), FieldDescriptor.of("id"));
        assertEquals(FieldDescriptor.of("id").hashCode(), FieldDescriptor.of("id").hashCode());
        assertNotEquals(FieldDescriptor.of("id"), FieldDescriptor.of("name"));
        // The name is the same, but a property map entry makes it unequal, so properties count.
        assertNotEquals(FieldDescriptor.of("id"),
                new FieldDescriptor("id", Collections.<Class<?>, Object>singletonMap(String.class, "tag")));
    }
}
