/*
 * Stand-in for the graph-drawing library (not available): a rectangle in device pixels.
 */
package com.tomsawyer.drawing.geometry.shared;

import java.awt.Rectangle;

public class TSDeviceRectangle extends Rectangle {

    private static final long serialVersionUID = 1L;

    public TSDeviceRectangle(int x, int y, int width, int height) {
        super(x, y, width, height);
    }
}
