/*
 * Stand-in for the graph-drawing library (not available): maps drawing coordinates (y upward) to
 * device pixels (y downward) by a scale and the drawing point shown at the device origin.
 */
package com.tomsawyer.drawing.geometry.shared;

public class TSTransform {

    private final double scaleX;
    private final double scaleY;
    private final double left;
    private final double top;

    public TSTransform(double scaleX, double scaleY, double left, double top) {
        this.scaleX = scaleX;
        this.scaleY = scaleY;
        this.left = left;
        this.top = top;
    }

    public double getScaleX() {
        return scaleX;
    }

    public int xToDevice(double x) {
        return (int) Math.round((x - left) * scaleX);
    }

    public int yToDevice(double y) {
        return (int) Math.round((top - y) * scaleY);
    }

    public int widthToDevice(double width) {
        return (int) Math.round(width * scaleX);
    }

    public TSDeviceRectangle boundsToDevice(TSConstRect rect) {
        return new TSDeviceRectangle(xToDevice(rect.getLeft()), yToDevice(rect.getTop()),
                widthToDevice(rect.getWidth()), (int) Math.round(rect.getHeight() * scaleY));
    }
}
