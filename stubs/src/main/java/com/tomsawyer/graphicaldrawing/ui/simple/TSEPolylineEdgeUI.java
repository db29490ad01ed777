/*
 * Stand-in for the graph-drawing library (not available): the style of an edge drawn as a
 * polyline, with its arrow type.
 */
package com.tomsawyer.graphicaldrawing.ui.simple;

public class TSEPolylineEdgeUI extends TSEEdgeUI {

    public void setArrowType(int arrowType) {
        properties.put("arrowType", arrowType);
    }
}
