/*
 * Stand-in for the graph-drawing library (not available): makes edges through the graph manager,
 * with the attributes it was given.
 */
package com.tomsawyer.graphicaldrawing.builder;

import java.util.LinkedHashMap;
import java.util.Map;

import com.tomsawyer.graph.TSNode;
import com.tomsawyer.graphicaldrawing.TSEEdge;
import com.tomsawyer.graphicaldrawing.TSEGraphManager;

public class TSEdgeBuilder {

    private final Map<String, Object> attributes = new LinkedHashMap<String, Object>();

    public TSEEdge addEdge(TSEGraphManager manager, TSNode source, TSNode target) {
        TSEEdge edge = manager.addEdge(source, target);
        for (Map.Entry<String, Object> a : attributes.entrySet()) {
            edge.setAttribute(a.getKey(), a.getValue());
        }
        return edge;
    }

    public void setAttribute(String name, Object value) {
        attributes.put(name, value);
    }
}
