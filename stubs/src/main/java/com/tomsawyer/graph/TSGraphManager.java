/*
 * Stand-in for the graph-drawing library (not available): owns the graphs of one drawing and the
 * edges between nodes of different graphs.
 */
package com.tomsawyer.graph;

import java.util.ArrayList;
import java.util.List;

public class TSGraphManager extends TSGraphObject {

    final List<TSGraph> graphs = new ArrayList<TSGraph>();
    final List<TSEdge> intergraphEdges = new ArrayList<TSEdge>();
    private TSGraph mainDisplayGraph;

    protected TSGraph newGraph() {
        return new TSGraph();
    }

    /** A new graph of the given type (the library's own graphs are all of one type here). */
    public TSGraph newGraph(int type) {
        return newGraph();
    }

    /** A new edge for the graphs of this manager. */
    protected TSEdge newEdge() {
        return newEdge(0);
    }

    /** A new edge of the given type. */
    protected TSEdge newEdge(int type) {
        return new TSEdge();
    }

    public TSGraph addGraph() {
        TSGraph graph = newGraph(0);
        graph.ownerManager = this;
        graphs.add(graph);
        if (mainDisplayGraph == null || mainDisplayGraph.isDisposed()) {
            mainDisplayGraph = graph;
        }
        return graph;
    }

    /** Adds an edge to the graph of both nodes, or between graphs when they differ. */
    public TSEdge addEdge(TSNode source, TSNode target) {
        if (source.getOwnerGraph() != null && source.getOwnerGraph() == target.getOwnerGraph()) {
            return source.getOwnerGraph().addEdge(source, target);
        }
        TSEdge edge = newEdge();
        TSGraph.connect(edge, source, target);
        intergraphEdges.add(edge);
        return edge;
    }

    @SuppressWarnings("rawtypes")
    public List graphs() {
        return new ArrayList<TSGraph>(graphs);
    }

    @SuppressWarnings("rawtypes")
    public List intergraphEdges() {
        return new ArrayList<TSEdge>(intergraphEdges);
    }

    public TSGraph getMainDisplayGraph() {
        return mainDisplayGraph;
    }

    public void setMainDisplayGraph(TSGraph graph) {
        this.mainDisplayGraph = graph;
    }
}
