/*
 * Stand-in for the graph-drawing library (not available): the manager of the drawing's graphs,
 * with the builders that make nodes and edges in a given style.
 */
package com.tomsawyer.graphicaldrawing;

import com.tomsawyer.drawing.TSDGraphManager;
import com.tomsawyer.graph.TSGraph;
import com.tomsawyer.graph.TSNode;
import com.tomsawyer.graphicaldrawing.builder.TSEdgeBuilder;
import com.tomsawyer.graphicaldrawing.builder.TSNodeBuilder;

public class TSEGraphManager extends TSDGraphManager {

    private TSNodeBuilder nodeBuilder;
    private TSEdgeBuilder edgeBuilder;

    @Override
    protected TSGraph newGraph() {
        return new TSEGraph();
    }

    @Override
    public TSEGraph addGraph() {
        return (TSEGraph) super.addGraph();
    }

    @Override
    public TSEEdge addEdge(TSNode source, TSNode target) {
        return (TSEEdge) super.addEdge(source, target);
    }

    @Override
    public TSEGraph getMainDisplayGraph() {
        return (TSEGraph) super.getMainDisplayGraph();
    }

    public TSNodeBuilder getNodeBuilder() {
        return nodeBuilder;
    }

    public void setNodeBuilder(TSNodeBuilder nodeBuilder) {
        this.nodeBuilder = nodeBuilder;
    }

    public TSEdgeBuilder getEdgeBuilder() {
        return edgeBuilder;
    }

    public void setEdgeBuilder(TSEdgeBuilder edgeBuilder) {
        this.edgeBuilder = edgeBuilder;
    }
}
