/*
 * Stand-in for the graph-drawing library (not available): a node with a centre, a size and a
 * shape. No layout computes these; they hold what the plug-in sets.
 */
package com.tomsawyer.drawing;

import com.tomsawyer.drawing.geometry.shared.TSConstRect;
import com.tomsawyer.drawing.geometry.shared.TSConstSize;
import com.tomsawyer.drawing.geometry.shared.TSShape;
import com.tomsawyer.graph.TSNode;

public class TSDNode extends TSNode {

    private double centerX;
    private double centerY;
    private double width = 30;
    private double height = 30;
    private TSShape shape;
    private int resizability;

    public double getCenterX() {
        return centerX;
    }

    public double getCenterY() {
        return centerY;
    }

    public void setCenterX(double x) {
        centerX = x;
    }

    public void setCenterY(double y) {
        centerY = y;
    }

    public void setCenter(double x, double y) {
        centerX = x;
        centerY = y;
    }

    public double getWidth() {
        return width;
    }

    public double getHeight() {
        return height;
    }

    public void setSize(double width, double height) {
        this.width = width;
        this.height = height;
    }

    public void setSize(TSConstSize size) {
        setSize(size.getWidth(), size.getHeight());
    }

    public TSConstSize getSize() {
        return new TSConstSize(width, height);
    }

    public void setWidth(double width) {
        this.width = width;
    }

    public double getLeft() {
        return centerX - width / 2;
    }

    public double getRight() {
        return centerX + width / 2;
    }

    public double getTop() {
        return centerY + height / 2;
    }

    public double getBottom() {
        return centerY - height / 2;
    }

    public TSConstRect getLocalBounds() {
        return new TSConstRect(getLeft(), getBottom(), getRight(), getTop());
    }

    public TSConstRect getBounds() {
        return getLocalBounds();
    }

    public TSShape getShape() {
        return shape;
    }

    public void setShape(TSShape shape) {
        this.shape = shape;
    }

    public void setResizability(int resizability) {
        this.resizability = resizability;
    }
}
