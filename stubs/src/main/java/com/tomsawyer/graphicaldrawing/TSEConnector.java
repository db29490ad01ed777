/*
 * Stand-in for the graph-drawing library (not available): a point on a node where edges attach,
 * placed in proportion to the node's size.
 */
package com.tomsawyer.graphicaldrawing;

import com.tomsawyer.drawing.geometry.shared.TSConstSize;
import com.tomsawyer.graph.TSGraphObject;

public class TSEConnector extends TSGraphObject {

    TSENode owner;
    private double proportionalXOffset;
    private double proportionalYOffset;
    private double width;
    private double height;

    public TSENode getOwner() {
        return owner;
    }

    public void setProportionalXOffset(double offset) {
        proportionalXOffset = offset;
    }

    public void setProportionalYOffset(double offset) {
        proportionalYOffset = offset;
    }

    public void setSize(double width, double height) {
        this.width = width;
        this.height = height;
    }

    public void setSize(TSConstSize size) {
        setSize(size.getWidth(), size.getHeight());
    }

    public double getCenterX() {
        return owner.getCenterX() + proportionalXOffset * owner.getWidth();
    }

    public double getCenterY() {
        return owner.getCenterY() + proportionalYOffset * owner.getHeight();
    }

    public double getWidth() {
        return width;
    }

    public double getHeight() {
        return height;
    }
}
