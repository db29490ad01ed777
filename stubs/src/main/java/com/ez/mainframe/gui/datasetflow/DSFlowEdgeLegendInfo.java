/*
 * Stand-in for the host workspace program (not available): an edge type of the dataset flow
 * graph's legend.
 */
package com.ez.mainframe.gui.datasetflow;

import com.ez.workspace.analysis.graph.model.IGraphEdgeLegendInfo;

public interface DSFlowEdgeLegendInfo extends IGraphEdgeLegendInfo {
}
