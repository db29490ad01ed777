/*
 * Stand-in for the graph-drawing library (not available): makes nodes with the attributes, shape,
 * resizability and drawing style it was given.
 */
package com.tomsawyer.graphicaldrawing.builder;

import java.util.LinkedHashMap;
import java.util.Map;

import com.tomsawyer.drawing.geometry.shared.TSShape;
import com.tomsawyer.graphicaldrawing.TSEGraph;
import com.tomsawyer.graphicaldrawing.TSENode;
import com.tomsawyer.graphicaldrawing.ui.simple.TSENodeUI;

public class TSNodeBuilder {

    private final Map<String, Object> attributes = new LinkedHashMap<String, Object>();
    private TSShape shape;
    private int resizability;
    private TSENodeUI nodeUI;

    public TSENode addNode(TSEGraph graph) {
        TSENode node = graph.addNode();
        for (Map.Entry<String, Object> a : attributes.entrySet()) {
            node.setAttribute(a.getKey(), a.getValue());
        }
        node.setShape(shape);
        node.setResizability(resizability);
        node.setUI(nodeUI);
        return node;
    }

    public void setAttribute(String name, Object value) {
        attributes.put(name, value);
    }

    public Object getAttributeValue(String name) {
        return attributes.get(name);
    }

    public void setShape(TSShape shape) {
        this.shape = shape;
    }

    public void setResizability(int resizability) {
        this.resizability = resizability;
    }

    public TSENodeUI getNodeUI() {
        return nodeUI;
    }

    public void setNodeUI(TSENodeUI nodeUI) {
        this.nodeUI = nodeUI;
    }
}
