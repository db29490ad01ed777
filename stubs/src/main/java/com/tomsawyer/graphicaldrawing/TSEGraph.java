/*
 * Stand-in for the graph-drawing library (not available): a graph of the drawing, whose nodes and
 * edges are TSENode and TSEEdge.
 */
package com.tomsawyer.graphicaldrawing;

import com.tomsawyer.drawing.TSDGraph;
import com.tomsawyer.graph.TSEdge;
import com.tomsawyer.graph.TSNode;
import com.tomsawyer.graphicaldrawing.ui.simple.TSEBackgroundGraphUI;
import com.tomsawyer.graphicaldrawing.ui.simple.TSEObjectUI;

public class TSEGraph extends TSDGraph {

    private TSEObjectUI ui = new TSEBackgroundGraphUI();

    @Override
    protected TSNode newNode() {
        return new TSENode();
    }

    @Override
    protected TSEdge newEdge() {
        return getOwnerGraphManager() != null ? super.newEdge() : new TSEEdge();
    }

    @Override
    public TSENode addNode() {
        return (TSENode) super.addNode();
    }

    @Override
    public TSEEdge addEdge(TSNode source, TSNode target) {
        return (TSEEdge) super.addEdge(source, target);
    }

    /** Expands the nodes of this graph and of its child graphs; the meta edges follow. */
    @Override
    public void expandAll() {
        super.expandAll();
        if (getOwnerGraphManager() != null) {
            getOwnerGraphManager().updateMetaEdges();
        }
    }

    public TSEObjectUI getUI() {
        return ui;
    }

    public void setUI(TSEObjectUI ui) {
        this.ui = ui;
    }

    @Override
    public TSEGraphManager getOwnerGraphManager() {
        return (TSEGraphManager) super.getOwnerGraphManager();
    }
}
