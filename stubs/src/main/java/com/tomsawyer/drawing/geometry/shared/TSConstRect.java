/*
 * Stand-in for the graph-drawing library (not available): a rectangle given by its edges (y grows
 * upward, so top is above bottom).
 */
package com.tomsawyer.drawing.geometry.shared;

public class TSConstRect {

    protected double left;
    protected double bottom;
    protected double right;
    protected double top;

    public TSConstRect(double left, double bottom, double right, double top) {
        this.left = left;
        this.bottom = bottom;
        this.right = right;
        this.top = top;
    }

    public double getLeft() {
        return left;
    }

    public double getRight() {
        return right;
    }

    public double getTop() {
        return top;
    }

    public double getBottom() {
        return bottom;
    }

    public double getWidth() {
        return right - left;
    }

    public double getHeight() {
        return top - bottom;
    }

    public double getCenterX() {
        return (left + right) / 2;
    }

    public double getCenterY() {
        return (top + bottom) / 2;
    }
}
