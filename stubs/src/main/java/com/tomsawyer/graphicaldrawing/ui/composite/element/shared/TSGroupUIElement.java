/*
 * Stand-in for the graph-drawing library (not available): a group of drawing elements.
 */
package com.tomsawyer.graphicaldrawing.ui.composite.element.shared;

import java.util.ArrayList;
import java.util.List;

public class TSGroupUIElement extends TSUIElement {

    private final List<TSUIElement> elements = new ArrayList<TSUIElement>();

    public void addElement(TSUIElement element) {
        elements.add(element);
    }
}
