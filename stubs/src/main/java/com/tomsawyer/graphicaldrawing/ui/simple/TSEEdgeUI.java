/*
 * Stand-in for the graph-drawing library (not available): the drawing style of an edge.
 */
package com.tomsawyer.graphicaldrawing.ui.simple;

public class TSEEdgeUI extends TSEObjectUI {
}
