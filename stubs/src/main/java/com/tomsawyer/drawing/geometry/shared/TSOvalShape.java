/*
 * Stand-in for the graph-drawing library (not available): the oval node shape.
 */
package com.tomsawyer.drawing.geometry.shared;

public class TSOvalShape extends TSShape {

    private static final TSOvalShape INSTANCE = new TSOvalShape();

    private TSOvalShape() {
        super("oval");
    }

    public static TSOvalShape getInstance() {
        return INSTANCE;
    }
}
