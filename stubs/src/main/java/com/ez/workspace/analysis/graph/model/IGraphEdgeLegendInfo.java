/*
 * Stand-in for the host workspace program (not available): an edge type shown in a legend.
 */
package com.ez.workspace.analysis.graph.model;

import com.tomsawyer.graphicaldrawing.awt.TSEColor;

public interface IGraphEdgeLegendInfo {

    String getLegendLabel();

    String getLegendImagePath();

    TSEColor getTSEColor();
}
