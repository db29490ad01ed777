/*
 * Stand-in for the graph-drawing library (not available): a node of the drawing, with its drawing
 * style, connectors and labels.
 */
package com.tomsawyer.graphicaldrawing;

import java.util.ArrayList;
import java.util.List;

import com.tomsawyer.drawing.TSDNode;
import com.tomsawyer.drawing.complexity.TSHidingManager;
import com.tomsawyer.graph.TSNode;
import com.tomsawyer.graphicaldrawing.complexity.TSEFoldingManager;
import com.tomsawyer.graphicaldrawing.ui.simple.TSENodeUI;

public class TSENode extends TSDNode {

    private TSENodeUI ui;
    private final List<TSEConnector> connectors = new ArrayList<TSEConnector>();

    public TSENodeUI getUI() {
        return ui;
    }

    public void setUI(TSENodeUI ui) {
        this.ui = ui;
        if (ui != null) {
            ui.setOwner(this);
        }
    }

    public TSEConnector addConnector() {
        TSEConnector connector = new TSEConnector();
        insert(connector);
        return connector;
    }

    public void insert(TSEConnector connector) {
        connector.owner = this;
        connectors.add(connector);
    }

    @SuppressWarnings("rawtypes")
    public List connectors() {
        return new ArrayList<TSEConnector>(connectors);
    }

    /** A folder node stands for other nodes folded into it. */
    public boolean isFolderNode() {
        return Boolean.TRUE.equals(getAttributeValue("isFolderNode"));
    }

    /** False while the node is hidden, folded into a folder node, or inside a collapsed node. */
    public boolean isViewable() {
        if (TSHidingManager.isHidden(this) || TSEFoldingManager.getFolder(this) != null) {
            return false;
        }
        TSNode parent = getOwnerGraph() == null ? null : getOwnerGraph().getParent();
        return parent == null
                || parent.isExpanded() && (!(parent instanceof TSENode) || ((TSENode) parent).isViewable());
    }
}
