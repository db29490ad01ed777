/*
 * Stand-in for the graph-drawing library (not available): a node shape, known by its name.
 */
package com.tomsawyer.drawing.geometry.shared;

public class TSShape {

    private final String shapeName;

    protected TSShape(String shapeName) {
        this.shapeName = shapeName;
    }

    @Override
    public String toString() {
        return shapeName;
    }
}
