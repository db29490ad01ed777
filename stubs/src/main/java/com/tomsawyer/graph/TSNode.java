/*
 * Stand-in for the graph-drawing library (not available): a node with its in and out edges and an
 * optional child graph (nesting).
 */
package com.tomsawyer.graph;

import java.util.ArrayList;
import java.util.List;

public class TSNode extends TSGraphMember {

    final List<TSEdge> inEdges = new ArrayList<TSEdge>();
    final List<TSEdge> outEdges = new ArrayList<TSEdge>();
    private TSGraph childGraph;
    private boolean expanded;

    @SuppressWarnings("rawtypes")
    public List inEdges() {
        return new ArrayList<TSEdge>(inEdges);
    }

    @SuppressWarnings("rawtypes")
    public List outEdges() {
        return new ArrayList<TSEdge>(outEdges);
    }

    public int inDegree() {
        return inEdges.size();
    }

    public int outDegree() {
        return outEdges.size();
    }

    public int degree() {
        return inEdges.size() + outEdges.size();
    }

    public TSGraph getChildGraph() {
        return childGraph;
    }

    public void setChildGraph(TSGraph childGraph) {
        this.childGraph = childGraph;
        if (childGraph != null) {
            childGraph.parent = this;
        }
    }

    public boolean hasChildGraph() {
        return childGraph != null;
    }

    public boolean isExpanded() {
        return childGraph != null && expanded;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }
}
