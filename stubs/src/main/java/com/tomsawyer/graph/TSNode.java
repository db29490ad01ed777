/*
 * Stand-in for the graph-drawing library (not available): a node with its in and out edges and an
 * optional child graph (nesting).
 */
package com.tomsawyer.graph;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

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

    /** The in edges, then the out edges. */
    @SuppressWarnings("rawtypes")
    public List buildInAndOutEdges() {
        List<TSEdge> all = new ArrayList<TSEdge>(inEdges);
        all.addAll(outEdges);
        return all;
    }

    /**
     * Adds to nodes the nodes reached along out edges, and to edges the edges followed, up to depth
     * levels (a negative depth: all); with includeThis false the node itself is left out.
     */
    @SuppressWarnings("rawtypes")
    public void findChildren(List nodes, List edges, int depth, boolean includeThis) {
        find(nodes, edges, depth, includeThis, true);
    }

    /** As findChildren, along in edges. */
    @SuppressWarnings("rawtypes")
    public void findParents(List nodes, List edges, int depth, boolean includeThis) {
        find(nodes, edges, depth, includeThis, false);
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    private void find(List nodes, List edges, int depth, boolean includeThis, boolean forward) {
        Set<TSNode> seen = new HashSet<TSNode>();
        seen.add(this);
        if (includeThis) {
            nodes.add(this);
        }
        List<TSNode> level = new ArrayList<TSNode>();
        level.add(this);
        for (int d = 0; !level.isEmpty() && (depth < 0 || d < depth); d++) {
            List<TSNode> next = new ArrayList<TSNode>();
            for (TSNode n : level) {
                for (TSEdge e : forward ? n.outEdges : n.inEdges) {
                    if (!edges.contains(e)) {
                        edges.add(e);
                    }
                    TSNode other = forward ? e.target : e.source;
                    if (seen.add(other)) {
                        nodes.add(other);
                        next.add(other);
                    }
                }
            }
            level = next;
        }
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
