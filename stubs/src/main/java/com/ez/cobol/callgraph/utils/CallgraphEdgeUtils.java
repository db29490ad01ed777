/*
 * Stand-in for the host workspace program (not available): the colours of the program-flow edges
 * (the colours of the legend's arrows) and the legend kind of an edge by its statement type.
 */
package com.ez.cobol.callgraph.utils;

import com.ez.workspace.analysis.graph.model.IGraphEdgeLegendInfo;
import com.tomsawyer.graphicaldrawing.awt.TSEColor;

public class CallgraphEdgeUtils {

    public static final TSEColor EDGE_PERFORM = new TSEColor(0, 0, 255);
    public static final TSEColor EDGE_CONDPERFORM = new TSEColor(128, 128, 0);
    public static final TSEColor EDGE_CONDGOTO = new TSEColor(128, 0, 128);
    public static final TSEColor EDGE_FALLTHROUGH = new TSEColor(0, 0, 0);
    public static final TSEColor EDGE_CONDFALLTHROUGH = new TSEColor(96, 64, 192);

    /** The legend kind of edges of a statement type; the stand-in knows none (null: no legend entry). */
    public static IGraphEdgeLegendInfo getEdgeTypeByStmt(String stmtType) {
        return null;
    }
}
