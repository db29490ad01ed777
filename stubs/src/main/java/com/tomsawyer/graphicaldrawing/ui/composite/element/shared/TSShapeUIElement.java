/*
 * Stand-in for the graph-drawing library (not available): the node's shape as a drawing element.
 */
package com.tomsawyer.graphicaldrawing.ui.composite.element.shared;

public class TSShapeUIElement extends TSUIElement {
}
