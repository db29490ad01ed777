/*
 * Stand-in for the graph-drawing library (not available): an object owned by a graph.
 */
package com.tomsawyer.graph;

public class TSGraphMember extends TSGraphObject {

    TSGraph owner;

    public TSGraph getOwnerGraph() {
        return owner;
    }

    public TSGraph getOwner() {
        return owner;
    }
}
