/*
 * Stand-in for the graph-drawing library (not available): a point.
 */
package com.tomsawyer.drawing.geometry.shared;

public class TSConstPoint {

    protected double x;
    protected double y;

    public TSConstPoint() {
    }

    public TSConstPoint(double x, double y) {
        this.x = x;
        this.y = y;
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }
}
