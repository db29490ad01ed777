/*
 * Stand-in for the graph-drawing library (not available): a plain in-memory graph object with a
 * name, a tooltip and named attributes.
 */
package com.tomsawyer.graph;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class TSGraphObject {

    private final Map<String, Object> attributes = new LinkedHashMap<String, Object>();
    private Object name;
    private String tooltipText;

    public void setAttribute(String attributeName, Object value) {
        attributes.put(attributeName, value);
    }

    public Object getAttributeValue(String attributeName) {
        return attributes.get(attributeName);
    }

    public boolean hasAttribute(String attributeName) {
        return attributes.containsKey(attributeName);
    }

    public void removeAttribute(String attributeName) {
        attributes.remove(attributeName);
    }

    /** The names of the attributes that hold a value (one set to null is not listed). */
    public List<String> getAttributeNames() {
        List<String> names = new ArrayList<String>();
        for (Map.Entry<String, Object> a : attributes.entrySet()) {
            if (a.getValue() != null) {
                names.add(a.getKey());
            }
        }
        return names;
    }

    public void setName(Object name) {
        this.name = name;
    }

    public Object getName() {
        return name;
    }

    /** The name as text; never null. */
    public String getText() {
        return name == null ? "" : name.toString();
    }

    public void setTooltipText(String tooltipText) {
        this.tooltipText = tooltipText;
    }

    @Override
    public String toString() {
        return getText();
    }
}
