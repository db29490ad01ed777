/*
 * Stand-in for the graph-drawing library (not available): expands and collapses the child graph of
 * a node. An expanded node shows its child graph's nodes, a collapsed one hides them.
 */
package com.tomsawyer.graphicaldrawing.complexity;

import com.tomsawyer.graph.TSGraph;
import com.tomsawyer.graph.TSGraphManager;
import com.tomsawyer.graph.TSNode;
import com.tomsawyer.graphicaldrawing.TSENode;

public class TSENestingManager {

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
        for (Object o : node.getChildGraph().nodes()) {
            ((TSENode) o).setViewable(expanded && ((TSENode) node).isViewable());
        }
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
                set((TSNode) n, expanded);
            }
        }
    }
}
