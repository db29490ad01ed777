/*
 * Stand-in for the graph-drawing library (not available): shows its element when a condition on the node
 * holds.
 */
package com.tomsawyer.graphicaldrawing.ui.composite.element.shared;

public class TSConditionalUIElement extends TSUIElement {

    private final String condition;
    private TSUIElement ifElement;

    public TSConditionalUIElement(String name, String condition) {
        super(name);
        this.condition = condition;
    }

    public void setIfElement(TSUIElement element) {
        ifElement = element;
    }
}
