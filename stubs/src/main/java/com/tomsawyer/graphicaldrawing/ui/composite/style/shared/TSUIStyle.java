/*
 * Stand-in for the graph-drawing library (not available): the style of a composite drawing: property
 * values per element. A value may name a node attribute ("<Fill_Color>").
 */
package com.tomsawyer.graphicaldrawing.ui.composite.style.shared;

import java.util.HashMap;
import java.util.Map;

import com.tomsawyer.graphicaldrawing.ui.composite.element.shared.TSUIElement;

public class TSUIStyle {

    private final Map<TSUIElement, Map<String, Object>> values = new HashMap<TSUIElement, Map<String, Object>>();

    public void setProperty(TSUIElement element, String name, Object value) {
        values.computeIfAbsent(element, e -> new HashMap<String, Object>()).put(name, value);
    }

    public Object getProperty(TSUIElement element, String name) {
        Map<String, Object> v = values.get(element);
        return v == null ? null : v.get(name);
    }
}
