/*
 * Stand-in for the graph-drawing library (not available): queries on nested (child) graphs.
 */
package com.tomsawyer.drawing.complexity;

import com.tomsawyer.graph.TSGraph;
import com.tomsawyer.graph.TSNode;

public class TSNestingManager {

    /** True when a node of the graph has a child graph that is collapsed. */
    public static boolean hasCollapsedNodes(TSGraph graph) {
        return hasNodes(graph, false);
    }

    /** True when a node of the graph has a child graph that is expanded. */
    public static boolean hasExpandedNodes(TSGraph graph) {
        return hasNodes(graph, true);
    }

    private static boolean hasNodes(TSGraph graph, boolean expanded) {
        if (graph == null) {
            return false;
        }
        for (Object o : graph.nodes()) {
            TSNode node = (TSNode) o;
            if (node.hasChildGraph() && node.isExpanded() == expanded) {
                return true;
            }
        }
        return false;
    }
}
