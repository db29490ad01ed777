/*
 * Stand-in for the graph-drawing library (not available): a drawn edge.
 */
package com.tomsawyer.drawing;

import com.tomsawyer.graph.TSEdge;

public class TSDEdge extends TSEdge {
}
