/*
 * Stand-in for the graph-drawing library (not available): a drawn edge, with its bend points.
 */
package com.tomsawyer.drawing;

import java.util.ArrayList;
import java.util.List;

import com.tomsawyer.drawing.geometry.shared.TSConstPoint;
import com.tomsawyer.graph.TSEdge;

public class TSDEdge extends TSEdge {

    private final List<TSConstPoint> pathPoints = new ArrayList<TSConstPoint>();

    /** Removes the edge's labels; a plain edge has none. */
    public void discardAllLabels() {
    }

    /** Removes the edge's bends. */
    public void discardAllPathNodes() {
        pathPoints.clear();
    }

    /** Routes the edge through the given bend points. */
    public void reroute(List<TSConstPoint> points) {
        pathPoints.clear();
        pathPoints.addAll(points);
    }

    /** Routes the edge through the given bend points; the option of the library has no effect here. */
    public void reroute(List<TSConstPoint> points, boolean option) {
        reroute(points);
    }
}
