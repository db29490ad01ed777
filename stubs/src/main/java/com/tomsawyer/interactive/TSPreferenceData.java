/*
 * Stand-in for the graph-drawing library (not available): the preferences of a canvas, by name.
 */
package com.tomsawyer.interactive;

import java.util.HashMap;
import java.util.Map;

public class TSPreferenceData {

    private final Map<String, Object> values = new HashMap<String, Object>();

    public void setValue(String name, Object value) {
        values.put(name, value);
    }

    public Object getValue(String name) {
        return values.get(name);
    }
}
