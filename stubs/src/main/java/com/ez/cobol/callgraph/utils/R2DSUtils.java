/*
 * Stand-in for the host workspace program (not available): marks a call graph as an R2DS call graph
 * (a forward graph), kept as an attribute of its graph manager.
 */
package com.ez.cobol.callgraph.utils;

import com.tomsawyer.graph.TSGraphManager;

public class R2DSUtils {

    private static final String R2DS_CALLGRAPH = "R2DS callgraph";

    public static void markAsR2DSCallgraph(TSGraphManager graphManager, boolean r2ds) {
        graphManager.setAttribute(R2DS_CALLGRAPH, r2ds);
    }

    public static boolean isR2DSCallgraph(TSGraphManager graphManager) {
        return Boolean.TRUE.equals(graphManager.getAttributeValue(R2DS_CALLGRAPH));
    }
}
