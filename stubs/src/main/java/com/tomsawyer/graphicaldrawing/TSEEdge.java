/*
 * Stand-in for the graph-drawing library (not available): an edge of the drawing, with its labels,
 * the connectors it ends at and its drawing style.
 */
package com.tomsawyer.graphicaldrawing;

import java.util.ArrayList;
import java.util.List;

import com.tomsawyer.drawing.TSDEdge;
import com.tomsawyer.drawing.TSDNode;
import com.tomsawyer.drawing.geometry.shared.TSConstPoint;
import com.tomsawyer.drawing.geometry.shared.TSConstRect;
import com.tomsawyer.graphicaldrawing.ui.simple.TSEEdgeUI;

public class TSEEdge extends TSDEdge {

    private final List<TSEEdgeLabel> labels = new ArrayList<TSEEdgeLabel>();
    private TSEConnector sourceConnector;
    private TSEConnector targetConnector;
    private TSEEdgeUI ui;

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

    @Override
    public void discardAllLabels() {
        labels.clear();
    }

    public TSEEdgeUI getUI() {
        return ui;
    }

    public void setUI(TSEEdgeUI ui) {
        this.ui = ui;
        if (ui != null) {
            ui.setOwner(this);
        }
    }

    /** The rectangle spanned by the edge's end points. */
    public TSConstRect getBounds() {
        TSConstPoint s = getSourcePoint();
        TSConstPoint t = getTargetPoint();
        return new TSConstRect(Math.min(s.getX(), t.getX()), Math.min(s.getY(), t.getY()),
                Math.max(s.getX(), t.getX()), Math.max(s.getY(), t.getY()));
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
