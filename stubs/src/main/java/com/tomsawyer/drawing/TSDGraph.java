/*
 * Stand-in for the graph-drawing library (not available): a drawn graph.
 */
package com.tomsawyer.drawing;

import com.tomsawyer.graph.TSGraph;

public class TSDGraph extends TSGraph {
}
