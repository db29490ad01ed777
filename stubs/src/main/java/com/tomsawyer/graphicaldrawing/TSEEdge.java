/*
 * Stand-in for the graph-drawing library (not available): an edge of the drawing, with its labels
 * and the connectors it ends at.
 */
package com.tomsawyer.graphicaldrawing;

import java.util.ArrayList;
import java.util.List;

import com.tomsawyer.drawing.TSDEdge;
import com.tomsawyer.drawing.TSDNode;
import com.tomsawyer.drawing.geometry.shared.TSConstPoint;

public class TSEEdge extends TSDEdge {

    private final List<TSEEdgeLabel> labels = new ArrayList<TSEEdgeLabel>();
    private TSEConnector sourceConnector;
    private TSEConnector targetConnector;

    public TSEEdgeLabel addLabel() {
        TSEEdgeLabel label = new TSEEdgeLabel();
        label.owner = this;
        labels.add(label);
        return label;
    }

    @SuppressWarnings("rawtypes")
    public List getLabels() {
        return new ArrayList<TSEEdgeLabel>(labels);
    }

    public TSEConnector getSourceConnector() {
        return sourceConnector;
    }

    public void setSourceConnector(TSEConnector connector) {
        sourceConnector = connector;
    }

    public TSEConnector getTargetConnector() {
        return targetConnector;
    }

    public void setTargetConnector(TSEConnector connector) {
        targetConnector = connector;
    }

    /** The connector's centre, or the node's centre when the edge has no connector. */
    public TSConstPoint getSourcePoint() {
        return point(sourceConnector, (TSDNode) getSourceNode());
    }

    public TSConstPoint getTargetPoint() {
        return point(targetConnector, (TSDNode) getTargetNode());
    }

    private static TSConstPoint point(TSEConnector connector, TSDNode node) {
        if (connector != null) {
            return new TSConstPoint(connector.getCenterX(), connector.getCenterY());
        }
        return new TSConstPoint(node.getCenterX(), node.getCenterY());
    }
}
