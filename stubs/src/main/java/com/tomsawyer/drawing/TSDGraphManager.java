/*
 * Stand-in for the graph-drawing library (not available): the manager of drawn graphs.
 */
package com.tomsawyer.drawing;

import com.tomsawyer.graph.TSGraphManager;

public class TSDGraphManager extends TSGraphManager {
}
