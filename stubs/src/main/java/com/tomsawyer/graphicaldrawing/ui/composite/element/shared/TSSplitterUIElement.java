/*
 * Stand-in for the graph-drawing library (not available): two drawing elements side by side.
 */
package com.tomsawyer.graphicaldrawing.ui.composite.element.shared;

public class TSSplitterUIElement extends TSUIElement {

    private final TSUIElement first;
    private final TSUIElement second;

    public TSSplitterUIElement(String name, TSUIElement first, TSUIElement second) {
        super(name);
        this.first = first;
        this.second = second;
    }

    public TSUIElement getFirst() {
        return first;
    }

    public TSUIElement getSecond() {
        return second;
    }
}
