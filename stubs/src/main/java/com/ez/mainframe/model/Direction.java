/*
 * Stand-in for the host workspace program (not available): the direction of a graph analysis.
 */
package com.ez.mainframe.model;

public enum Direction {
    FORWARD, BACKWARD, BOTH;

    /** True for FORWARD and BOTH, and for no direction at all (forward by default). */
    public static boolean doForward(Direction d) {
        return d == null || d == FORWARD || d == BOTH;
    }

    public static boolean doBackward(Direction d) {
        return d == BACKWARD || d == BOTH;
    }
}
