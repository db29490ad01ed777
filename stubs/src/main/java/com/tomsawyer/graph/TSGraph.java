/*
 * Stand-in for the graph-drawing library (not available): a graph holding its nodes and edges in
 * the order they were added.
 */
package com.tomsawyer.graph;

import java.util.ArrayList;
import java.util.List;

public class TSGraph extends TSGraphObject {

    final List<TSNode> nodes = new ArrayList<TSNode>();
    /** The edges of this graph, in the order they were added. */
    public final List<TSEdge> edgeSet = new ArrayList<TSEdge>();
    TSGraphManager ownerManager;
    TSNode parent;
    private boolean disposed;

    protected TSNode newNode() {
        return new TSNode();
    }

    /** A new edge, made by the graph manager when there is one. */
    protected TSEdge newEdge() {
        return ownerManager != null ? ownerManager.newEdge() : new TSEdge();
    }

    public TSNode addNode() {
        TSNode node = newNode();
        insert(node);
        return node;
    }

    /** Puts a node (new, or taken from another graph) into this graph. */
    public void insert(TSNode node) {
        if (node.owner != null) {
            node.owner.nodes.remove(node);
        }
        node.owner = this;
        nodes.add(node);
    }

    public TSEdge addEdge(TSNode source, TSNode target) {
        TSEdge edge = newEdge();
        connect(edge, source, target);
        edgeSet.add(edge);
        edge.owner = this;
        return edge;
    }

    static void connect(TSEdge edge, TSNode source, TSNode target) {
        edge.source = source;
        edge.target = target;
        source.outEdges.add(edge);
        target.inEdges.add(edge);
    }

    /** Removes a node with its edges, or an edge, from this graph. */
    public void remove(TSGraphMember member) {
        if (member instanceof TSNode) {
            TSNode node = (TSNode) member;
            for (TSEdge e : new ArrayList<TSEdge>(node.inEdges)) {
                removeEdge(e);
            }
            for (TSEdge e : new ArrayList<TSEdge>(node.outEdges)) {
                removeEdge(e);
            }
            nodes.remove(node);
            node.owner = null;
        } else if (member instanceof TSEdge) {
            removeEdge((TSEdge) member);
        }
    }

    private void removeEdge(TSEdge e) {
        e.source.outEdges.remove(e);
        e.target.inEdges.remove(e);
        if (e.owner != null) {
            e.owner.edgeSet.remove(e);
        } else if (ownerManager != null) {
            ownerManager.intergraphEdges.remove(e);
        }
    }

    @SuppressWarnings("rawtypes")
    public List nodes() {
        return new ArrayList<TSNode>(nodes);
    }

    @SuppressWarnings("rawtypes")
    public List edges() {
        return new ArrayList<TSEdge>(edgeSet);
    }

    public int numberOfNodes() {
        return nodes.size();
    }

    public int numberOfEdges() {
        return edgeSet.size();
    }

    public TSGraphManager getOwnerGraphManager() {
        return ownerManager;
    }

    /** The node whose child graph this is, or null. */
    public TSNode getParent() {
        return parent;
    }

    /** Expands every node of this graph that has a child graph, and those of the child graphs. */
    public void expandAll() {
        for (TSNode node : new ArrayList<TSNode>(nodes)) {
            if (node.hasChildGraph()) {
                node.setExpanded(true);
                node.getChildGraph().expandAll();
            }
        }
    }

    /** Disposes the graph with its nodes' child graphs; their edges, also to other graphs, go too. */
    public void dispose() {
        disposed = true;
        for (TSNode node : new ArrayList<TSNode>(nodes)) {
            if (node.hasChildGraph()) {
                node.getChildGraph().dispose();
            }
            remove(node);
        }
        edgeSet.clear();
        if (ownerManager != null) {
            ownerManager.graphs.remove(this);
        }
    }

    public boolean isDisposed() {
        return disposed;
    }
}
