/*
 * Stand-in for the graph-drawing library (not available): a text drawing element fitted to the node's
 * shape.
 */
package com.tomsawyer.graphicaldrawing.ui.composite.element.shared;

public class TSShapeTextUIElement extends TSTextUIElement {
}
