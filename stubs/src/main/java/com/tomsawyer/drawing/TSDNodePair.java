/*
 * Stand-in for the graph-drawing library (not available): an ordered pair of nodes (the ends of a
 * meta edge).
 */
package com.tomsawyer.drawing;

import java.util.Objects;

import com.tomsawyer.graph.TSNode;

public class TSDNodePair {

    private final TSNode source;
    private final TSNode target;

    public TSDNodePair(TSNode source, TSNode target) {
        this.source = source;
        this.target = target;
    }

    public TSNode getSource() {
        return source;
    }

    public TSNode getTarget() {
        return target;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof TSDNodePair && ((TSDNodePair) o).source == source && ((TSDNodePair) o).target == target;
    }

    @Override
    public int hashCode() {
        return Objects.hash(System.identityHashCode(source), System.identityHashCode(target));
    }
}
