/*
 * Stand-in for the host workspace program (not available): a node type shown in a legend.
 */
package com.ez.workspace.analysis.graph.model;

import com.tomsawyer.graphicaldrawing.awt.TSEColor;

public interface IGraphNodeLegendInfo {

    @SuppressWarnings("rawtypes")
    Class getNodeTypeClass();

    String getLegendLabel();

    String getGraphImagePath();

    String getLegendImagePath();

    String getColorboxImagePath();

    TSEColor getTSEColor();
}
