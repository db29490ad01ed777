/*
 * Stand-in for the graph-drawing library (not available): an element of a composite node drawing,
 * with its name and properties.
 */
package com.tomsawyer.graphicaldrawing.ui.composite.element.shared;

import java.util.LinkedHashMap;
import java.util.Map;

import com.tomsawyer.util.shared.TSProperty;

public abstract class TSUIElement {

    private String name;
    private final Map<String, Object> properties = new LinkedHashMap<String, Object>();

    protected TSUIElement() {
    }

    protected TSUIElement(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setProperty(TSProperty property) {
        properties.put(property.getName(), property.getValue());
    }

    public Object getProperty(String propertyName) {
        return properties.get(propertyName);
    }
}
