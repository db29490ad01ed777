/*
 * Stand-in for the graph-drawing library (not available): hides nodes of a graph manager's graphs.
 * A hidden node stays in its graph and is not viewable until it is unhidden.
 */
package com.tomsawyer.drawing.complexity;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Set;

import com.tomsawyer.graph.TSGraph;
import com.tomsawyer.graph.TSGraphManager;
import com.tomsawyer.graph.TSNode;
import com.tomsawyer.graphicaldrawing.TSEGraphManager;

public class TSHidingManager {

    private final Set<TSNode> hidden = Collections.newSetFromMap(new IdentityHashMap<TSNode, Boolean>());

    public TSHidingManager(TSGraphManager manager) {
    }

    /** True when the hiding manager of the node's graph manager hides it. */
    public static boolean isHidden(TSNode node) {
        TSGraph graph = node == null ? null : node.getOwnerGraph();
        TSGraphManager manager = graph == null ? null : graph.getOwnerGraphManager();
        return manager instanceof TSEGraphManager
                && ((TSEGraphManager) manager).getHidingManager().hidden.contains(node);
    }

    @SuppressWarnings("rawtypes")
    public void hide(List nodes) {
        for (Object n : nodes) {
            hidden.add((TSNode) n);
        }
    }

    /** Shows the hidden nodes among the given ones; edges are never hidden here. */
    @SuppressWarnings("rawtypes")
    public void unhide(List nodes, List edges, boolean withIncidentEdges) {
        if (nodes != null) {
            hidden.removeAll(nodes);
        }
    }
}
