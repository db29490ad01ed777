/*
 * Stand-in for the graph-drawing library (not available): a drawn graph.
 */
package com.tomsawyer.drawing;

import com.tomsawyer.graph.TSGraph;

public class TSDGraph extends TSGraph {

    /**
     * The graph holding the nodes hidden from this one. The plain hiding manager keeps hidden nodes
     * in their own graph (not viewable), so this stays null.
     */
    public TSDGraph hideOrHideFromGraph;
}
