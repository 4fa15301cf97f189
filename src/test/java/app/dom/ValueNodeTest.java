/*
 * Tests a leaf node that holds one string value until another attribute key is set, and checks
 * that a clone gets its own attributes.
 */
package app.dom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.jsoup.nodes.LeafForTest;
import org.jsoup.nodes.Node;
import org.junit.Test;

public class ValueNodeTest {
    @Test
    public void keepsItsStringUntilAnotherKeyIsUsedThenPromotesIt() {
        LeafForTest leaf = new LeafForTest("hello");
        assertEquals("hello", leaf.getValue());
        assertEquals("", leaf.attr("other"));
        assertFalse(leaf.hasAttributes());

        // Setting "#leaf" only changes the held value, so hasAttributes stays false.
        leaf.attr("#leaf", "changed");
        assertFalse(leaf.hasAttributes());

        // Another key promotes the value into attributes, while getValue keeps "changed".
        leaf.attr("href", "x");
        assertTrue(leaf.hasAttributes());
        assertEquals("changed", leaf.getValue());
        assertEquals("x", leaf.attr("href"));
    }

    @Test
    public void aCloneGetsItsOwnAttributes() {
        LeafForTest leaf = new LeafForTest("v");
        leaf.attr("a", "1");
        Node clone = leaf.clone();
        clone.attr("a", "2");
        assertEquals("1", leaf.attr("a"));
        assertEquals(0, leaf.childNodeSize());
    }
}
