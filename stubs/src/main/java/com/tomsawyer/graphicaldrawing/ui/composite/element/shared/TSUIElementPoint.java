/*
 * Stand-in for the graph-drawing library (not available): a point relative to the node: a proportional
 * and a constant offset on each axis.
 */
package com.tomsawyer.graphicaldrawing.ui.composite.element.shared;

public class TSUIElementPoint {

    private final double proportionalX;
    private final double constantX;
    private final double proportionalY;
    private final double constantY;

    public TSUIElementPoint(double proportionalX, double constantX, double proportionalY, double constantY) {
        this.proportionalX = proportionalX;
        this.constantX = constantX;
        this.proportionalY = proportionalY;
        this.constantY = constantY;
    }
}
