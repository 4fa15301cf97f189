/*
 * Gives a leaf node a single value field that holds either one plain string or a full Attributes
 * set. Reads and writes of the key equal to the node name use the plain string directly. Any other
 * attribute access first calls ensureAttributes, which moves the string into a new Attributes
 * under the node name. The node never has children, so the child-related methods return fixed
 * empty results.
 */
package app.dom;

import java.util.Collections;
import java.util.List;

import org.jsoup.helper.Validate;
import org.jsoup.nodes.Attributes;
import org.jsoup.nodes.Node;

public abstract class ValueNode extends Node {
    /**
     * Holds null, a String keyed by the node name, or an Attributes once promoted; attr casts any
     * non-Attributes value to String.
     */
    public Object value;
    public static final List<Node> emptyNodes = Collections.emptyList();

    @Override
    public final boolean hasAttributes() {
        // Stays false while only the plain string is set, and becomes true once anything promotes
        // the value.
        return this.value instanceof Attributes;
    }

    // A leaf node keeps no base URI of its own
    @Override
    public void doSetBaseUri(String out) {
    }

    @Override
    public final Attributes attributes() {
        this.ensureAttributes();
        return (Attributes) this.value;
    }

    @Override
    public String baseUri() {
        // Inherits the parent's base URI, and returns an empty string for a node with no parent.
        return this.hasParent() ? this.parent().baseUri(): "";
    }

    @Override
    public List<Node> ensureChildNodes() {
        // A shared, immutable empty list, so any attempt to add children to it throws
        // UnsupportedOperationException.
        return emptyNodes;
    }

    @Override
    public int childNodeSize() {
        return 0;
    }

    @Override
    public Node empty() {
        return this;
    }

    @Override
    public boolean hasAttr(String key) {
        this.ensureAttributes();
        return super.hasAttr(key);
    }

    @Override
    public String attr(String key) {
        Validate.notNull(key);
        // For a node named n holding "hi", attr(n) gives "hi" and attr("other") gives "" without
        // promoting; after promotion every key goes through the Attributes.
        String s = !(this.value instanceof Attributes)?(!key.equals(this.nodeName())?"":(String)this.value):super.attr(key);
        return s;
    }

    public String getValue(){
        return attr(nodeName());
    }

    @Override
    public Node attr(String key, String value) {
        // Only the node-name key can update the plain string in place; any other key promotes
        // first, so the existing string is kept as an attribute.
        if (!(this.value instanceof Attributes) && key.equals(this.nodeName())) {
            this.value = value;
        } else {
            this.ensureAttributes();
            super.attr(key, value);
        }

        return this;
    }

    @Override
    public String absUrl(String key) {
        this.ensureAttributes();
        return super.absUrl(key);
    }

    @Override
    public Node removeAttr(String key) {
        this.ensureAttributes();
        return super.removeAttr(key);
    }

    @Override
    public Node doClone(Node parent) {
        ValueNode clone = (ValueNode)super.doClone(parent);
        // Only a promoted value needs its own copy, because a String is immutable and can be
        // shared by the clone.
        if (this.value instanceof Attributes) {
            clone.value = ((Attributes)this.value).clone();
        }

        return clone;
    }

    // Replaces a plain string value with an Attributes holding it under the node name
    public final void ensureAttributes() {
        // Runs only once: after promotion the check fails and the call changes nothing.
        if (!(this.value instanceof Attributes)) {
            Object val = this.value;
            this.value = new Attributes();
            // A null value promotes to an empty Attributes with no entry for the node name.
            if (val != null) {
                ((Attributes)this.value).put(this.nodeName(), (String)val);
            }
        }

    }
}
