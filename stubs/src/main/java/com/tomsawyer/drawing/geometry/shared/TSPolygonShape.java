/*
 * Stand-in for the graph-drawing library (not available): a polygon node shape, its points given
 * in node coordinates from 0 to 100. The library's named shapes carry only their name here.
 */
package com.tomsawyer.drawing.geometry.shared;

import java.util.ArrayList;
import java.util.List;

public class TSPolygonShape extends TSShape {

    private final List<TSConstPoint> points = new ArrayList<TSConstPoint>();

    public TSPolygonShape() {
        super("polygon");
    }

    private TSPolygonShape(String name) {
        super(name);
    }

    /** The library's shape of that name ("diamond", "rrect", ...). */
    public static TSPolygonShape getInstance(String name) {
        return new TSPolygonShape(name);
    }

    /** A polygon from its points written as "x1 y1 x2 y2 ..." (commas and brackets ignored). */
    public static TSPolygonShape fromString(String text) {
        TSPolygonShape shape = new TSPolygonShape();
        String[] v = text.replaceAll("[^0-9.eE+-]+", " ").trim().split(" ");
        for (int i = 0; i + 1 < v.length; i += 2) {
            shape.points.add(new TSConstPoint(Double.parseDouble(v[i]), Double.parseDouble(v[i + 1])));
        }
        return shape;
    }

    @SuppressWarnings("rawtypes")
    public List points() {
        return new ArrayList<TSConstPoint>(points);
    }
}
