package org.jsoup.nodes;

import app.dom.ValueNode;

/** The smallest concrete value node; jsoup's node writers are package-private, hence this package. */
public class LeafForTest extends ValueNode {
    public LeafForTest(String text) { value = text; }
    @Override public String nodeName() { return "#leaf"; }
    @Override void outerHtmlHead(Appendable accum, int depth, Document.OutputSettings out) {}
    @Override void outerHtmlTail(Appendable accum, int depth, Document.OutputSettings out) {}
}
