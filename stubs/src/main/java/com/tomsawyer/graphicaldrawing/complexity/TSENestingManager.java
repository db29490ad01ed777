/*
 * Stand-in for the graph-drawing library (not available): expands and collapses the child graph of
 * a node. The nodes of a collapsed node's child graph are not viewable; the meta edges that stand
 * for their edges to other nodes are kept up to date (made with the meta edge builder when set).
 */
package com.tomsawyer.graphicaldrawing.complexity;

import java.util.Map;
import java.util.WeakHashMap;

import com.tomsawyer.graph.TSGraph;
import com.tomsawyer.graph.TSGraphManager;
import com.tomsawyer.graph.TSNode;
import com.tomsawyer.graphicaldrawing.TSEGraphManager;
import com.tomsawyer.graphicaldrawing.builder.TSEdgeBuilder;

public class TSENestingManager {

    private static final Map<TSGraphManager, TSENestingManager> MANAGERS =
            new WeakHashMap<TSGraphManager, TSENestingManager>();

    private TSEdgeBuilder metaEdgeBuilder;

    /** The nesting manager of a graph manager. */
    public static TSENestingManager getManager(TSEGraphManager manager) {
        return MANAGERS.computeIfAbsent(manager, m -> new TSENestingManager());
    }

    public void setMetaEdgeBuilder(TSEdgeBuilder builder) {
        metaEdgeBuilder = builder;
    }

    /** The builder of the meta edges, or null. */
    public TSEdgeBuilder getMetaEdgeBuilder() {
        return metaEdgeBuilder;
    }

    public static boolean expand(TSNode node) {
        return set(node, true);
    }

    public static boolean collapse(TSNode node) {
        return set(node, false);
    }

    private static boolean set(TSNode node, boolean expanded) {
        if (node == null || !node.hasChildGraph() || node.isExpanded() == expanded) {
            return false;
        }
        node.setExpanded(expanded);
        updateMetaEdges(node.getOwnerGraph() == null ? null : node.getOwnerGraph().getOwnerGraphManager());
        return true;
    }

    public static void expandAll(TSGraphManager manager) {
        setAll(manager, true);
    }

    public static void collapseAll(TSGraphManager manager) {
        setAll(manager, false);
    }

    private static void setAll(TSGraphManager manager, boolean expanded) {
        for (Object g : manager.graphs()) {
            for (Object n : ((TSGraph) g).nodes()) {
                TSNode node = (TSNode) n;
                if (node.hasChildGraph()) {
                    node.setExpanded(expanded);
                }
            }
        }
        updateMetaEdges(manager);
    }

    private static void updateMetaEdges(TSGraphManager manager) {
        if (manager instanceof TSEGraphManager) {
            ((TSEGraphManager) manager).updateMetaEdges();
        }
    }
}
