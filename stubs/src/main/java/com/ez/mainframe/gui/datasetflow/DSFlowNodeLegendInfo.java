/*
 * Stand-in for the host workspace program (not available): a node type of the dataset flow
 * graph's legend.
 */
package com.ez.mainframe.gui.datasetflow;

import com.ez.workspace.analysis.graph.model.IGraphNodeLegendInfo;

public interface DSFlowNodeLegendInfo extends IGraphNodeLegendInfo {
}
