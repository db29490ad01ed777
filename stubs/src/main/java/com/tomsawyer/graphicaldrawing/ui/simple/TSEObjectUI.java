/*
 * Stand-in for the graph-drawing library (not available): the drawing style of a graph object.
 * Nothing is drawn; it holds the values and properties the plug-in sets.
 */
package com.tomsawyer.graphicaldrawing.ui.simple;

import java.util.LinkedHashMap;
import java.util.Map;

import com.tomsawyer.graph.TSGraphObject;
import com.tomsawyer.util.shared.TSProperty;

public class TSEObjectUI {

    private TSGraphObject owner;
    /** The style's values by property name. */
    protected final Map<String, Object> properties = new LinkedHashMap<String, Object>();

    public TSGraphObject getOwner() {
        return owner;
    }

    public void setOwner(TSGraphObject owner) {
        this.owner = owner;
    }

    public void setProperty(TSProperty property) {
        properties.put(property.getName(), property.getValue());
    }

    /** Takes the other style's properties. */
    public void copy(TSEObjectUI other) {
        properties.putAll(other.properties);
    }
}
