/*
 * Stand-in for the graph-drawing library (not available): an oval drawing element.
 */
package com.tomsawyer.graphicaldrawing.ui.composite.element.shared;

public class TSOvalUIElement extends TSUIElement {
}
