/*
 * Stand-in for the graph-drawing library (not available): a directed edge between two nodes.
 */
package com.tomsawyer.graph;

public class TSEdge extends TSGraphMember {

    TSNode source;
    TSNode target;

    public TSNode getSourceNode() {
        return source;
    }

    public TSNode getTargetNode() {
        return target;
    }

    public TSNode getOtherNode(TSNode node) {
        return node == source ? target : source;
    }
}
