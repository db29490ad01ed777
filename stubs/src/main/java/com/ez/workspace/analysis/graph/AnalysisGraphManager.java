/*
 * Stand-in for the host workspace program (not available): the graph manager of an analysis.
 */
package com.ez.workspace.analysis.graph;

import com.tomsawyer.graphicaldrawing.TSEGraphManager;

public class AnalysisGraphManager extends TSEGraphManager {
}
