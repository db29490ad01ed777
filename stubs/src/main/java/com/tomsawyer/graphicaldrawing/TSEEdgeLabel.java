/*
 * Stand-in for the graph-drawing library (not available): a text label on an edge.
 */
package com.tomsawyer.graphicaldrawing;

import com.tomsawyer.drawing.geometry.shared.TSConstPoint;
import com.tomsawyer.graph.TSGraphObject;

public class TSEEdgeLabel extends TSGraphObject {

    TSEEdge owner;
    private double centerX;
    private double centerY;

    public TSEEdge getOwner() {
        return owner;
    }

    public void setCenterX(double x) {
        centerX = x;
    }

    public void setCenterY(double y) {
        centerY = y;
    }

    public double getCenterX() {
        return centerX;
    }

    public double getCenterY() {
        return centerY;
    }

    /** The middle of the edge it labels. */
    public TSConstPoint getAttachmentPoint() {
        TSConstPoint s = owner.getSourcePoint();
        TSConstPoint t = owner.getTargetPoint();
        return new TSConstPoint((s.getX() + t.getX()) / 2, (s.getY() + t.getY()) / 2);
    }
}
