/*
 * Stand-in for the host workspace program (not available): the edge types of the host's call
 * graphs shown in legends.
 */
package com.ez.cobol.callgraph;

import com.ez.workspace.analysis.graph.model.IGraphEdgeLegendInfo;
import com.tomsawyer.graphicaldrawing.awt.TSEColor;

public enum CallgraphEdgeLegendInfo implements IGraphEdgeLegendInfo {

    GOTO("GO TO", "icons/legend/rightContinousArrow_DarkRed.gif", TSEColor.darkRed),
    CALL("Call", "icons/legend/rightContinousArrow_Black.gif", TSEColor.black);

    private final String legendLabel;
    private final String legendImagePath;
    private final TSEColor tseColor;

    CallgraphEdgeLegendInfo(String legendLabel, String legendImagePath, TSEColor tseColor) {
        this.legendLabel = legendLabel;
        this.legendImagePath = legendImagePath;
        this.tseColor = tseColor;
    }

    @Override
    public String getLegendLabel() {
        return legendLabel;
    }

    @Override
    public String getLegendImagePath() {
        return legendImagePath;
    }

    @Override
    public TSEColor getTSEColor() {
        return tseColor;
    }
}
