/*
 * Stand-in for the host workspace program (not available): a resource that a call graph starts
 * from, by name, with named properties that the call-graph model reads.
 */
package com.ez.mainframe.data.callgraph;

import java.util.LinkedHashMap;
import java.util.Map;

public class GraphNode {

    private final String name;
    private final Map<String, Object> properties = new LinkedHashMap<String, Object>();

    public GraphNode(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void addProperty(String key, Object value) {
        properties.put(key, value);
    }

    public Object getProperty(String key) {
        return properties.get(key);
    }

    @Override
    public String toString() {
        return name + properties;
    }
}
