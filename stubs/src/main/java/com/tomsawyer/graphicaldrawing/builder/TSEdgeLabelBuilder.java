/*
 * Stand-in for the graph-drawing library (not available): makes the labels of edges.
 */
package com.tomsawyer.graphicaldrawing.builder;

import com.tomsawyer.graphicaldrawing.TSEEdge;
import com.tomsawyer.graphicaldrawing.TSEEdgeLabel;

public class TSEdgeLabelBuilder {

    public TSEEdgeLabel addEdgeLabel(TSEEdge edge) {
        return edge.addLabel();
    }
}
