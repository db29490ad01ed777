/*
 * Stand-in for the graph-drawing library (not available): makes edges through the graph manager,
 * with the attributes and drawing style it was given.
 */
package com.tomsawyer.graphicaldrawing.builder;

import java.util.LinkedHashMap;
import java.util.Map;

import com.tomsawyer.graph.TSNode;
import com.tomsawyer.graphicaldrawing.TSEEdge;
import com.tomsawyer.graphicaldrawing.TSEGraphManager;
import com.tomsawyer.graphicaldrawing.ui.simple.TSEEdgeUI;

public class TSEdgeBuilder {

    private final Map<String, Object> attributes = new LinkedHashMap<String, Object>();
    private TSEEdgeUI edgeUI;

    public TSEEdge addEdge(TSEGraphManager manager, TSNode source, TSNode target) {
        TSEEdge edge = manager.addEdge(source, target);
        for (Map.Entry<String, Object> a : attributes.entrySet()) {
            edge.setAttribute(a.getKey(), a.getValue());
        }
        edge.setUI(edgeUI);
        return edge;
    }

    public void setEdgeUI(TSEEdgeUI edgeUI) {
        this.edgeUI = edgeUI;
    }

    public void setAttribute(String name, Object value) {
        attributes.put(name, value);
    }
}
