/*
 * Stand-in for the graph-drawing library (not available): removes a node, with its edges, from its
 * graph.
 */
package com.tomsawyer.interactive.command.editing;

import com.tomsawyer.graph.TSGraph;
import com.tomsawyer.graphicaldrawing.TSEGraphManager;
import com.tomsawyer.graphicaldrawing.TSENode;
import com.tomsawyer.interactive.command.TSCommand;

public class TSEDeleteNodeCommand extends TSCommand {

    private final TSENode node;
    private boolean updateMetaEdges = true;

    public TSEDeleteNodeCommand(TSENode node) {
        this.node = node;
    }

    /** Whether the graph manager's meta edges are brought up to date afterwards. */
    public void setUpdateMetaEdges(boolean update) {
        updateMetaEdges = update;
    }

    @Override
    protected void doAction() throws Throwable {
        TSGraph graph = node.getOwnerGraph();
        if (graph == null) {
            return;
        }
        TSEGraphManager manager = (TSEGraphManager) graph.getOwnerGraphManager();
        graph.remove(node);
        if (updateMetaEdges && manager != null) {
            manager.updateMetaEdges();
        }
    }
}
