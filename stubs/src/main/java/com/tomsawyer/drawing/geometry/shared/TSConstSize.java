/*
 * Stand-in for the graph-drawing library (not available): a width and a height.
 */
package com.tomsawyer.drawing.geometry.shared;

public class TSConstSize {

    protected double width;
    protected double height;

    public TSConstSize() {
    }

    public TSConstSize(double width, double height) {
        this.width = width;
        this.height = height;
    }

    public double getWidth() {
        return width;
    }

    public double getHeight() {
        return height;
    }
}
