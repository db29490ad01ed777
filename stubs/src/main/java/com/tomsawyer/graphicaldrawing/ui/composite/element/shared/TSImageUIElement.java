/*
 * Stand-in for the graph-drawing library (not available): an image drawing element placed between two
 * points relative to the node.
 */
package com.tomsawyer.graphicaldrawing.ui.composite.element.shared;

public class TSImageUIElement extends TSUIElement {

    private final TSUIElementPoint topLeft;
    private final TSUIElementPoint bottomRight;

    public TSImageUIElement(String name, TSUIElementPoint topLeft, TSUIElementPoint bottomRight) {
        super(name);
        this.topLeft = topLeft;
        this.bottomRight = bottomRight;
    }
}
