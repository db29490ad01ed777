/*
 * Stand-in for the graph-drawing library (not available): shows one of its children, chosen by the value
 * of a function of the node (for example "$valueOf(drawing)").
 */
package com.tomsawyer.graphicaldrawing.ui.composite.element.shared;

import java.util.LinkedHashMap;
import java.util.Map;

public class TSSwitchUIElement extends TSUIElement {

    private String function;
    private final Map<String, TSUIElement> children = new LinkedHashMap<String, TSUIElement>();

    public void setFunction(String function) {
        this.function = function;
    }

    public void addChild(String value, TSUIElement child) {
        children.put(value, child);
    }

    public Map<String, TSUIElement> getChildren() {
        return children;
    }
}
