/*
 * Stand-in for the graph-drawing library (not available): the input of a layout service, the
 * settings that tailors put in for an object (a graph, an edge, the graph manager).
 */
package com.tomsawyer.service;

import java.util.HashMap;
import java.util.Map;

public class TSServiceInputData {

    private final Map<Object, Map<String, Object>> values = new HashMap<Object, Map<String, Object>>();

    public void setValue(Object owner, String name, Object value) {
        values.computeIfAbsent(owner, k -> new HashMap<String, Object>()).put(name, value);
    }

    public Object getValue(Object owner, String name) {
        Map<String, Object> v = values.get(owner);
        return v == null ? null : v.get(name);
    }
}
