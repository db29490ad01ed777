/*
 * Stand-in for the host workspace program (not available): the edge types of the dataset flow
 * graph's legend: their label, arrow image and colour.
 */
package com.ez.mainframe.gui.datasetflow;

import com.ez.workspace.analysis.graph.model.IGraphEdgeLegendInfo;
import com.tomsawyer.graphicaldrawing.awt.TSEColor;

public enum DSFlowEdgeLegendInfo implements IGraphEdgeLegendInfo {
    READ("Read", "rightContinousArrow_Blue.gif", TSEColor.blue),
    WRITE("Write", "rightContinousArrow_Purple.gif", TSEColor.darkMagenta),
    RUNS("Runs program", "rightContinousArrow_Black.gif", TSEColor.black),
    STEP_OF_JOB("Step of job", "rightContinousArrow_Olive.gif", TSEColor.darkYellow);

    private final String label;
    private final String image;
    private final TSEColor color;

    DSFlowEdgeLegendInfo(String label, String image, TSEColor color) {
        this.label = label;
        this.image = "icons/legend/" + image;
        this.color = color;
    }

    @Override
    public String getLegendLabel() {
        return label;
    }

    @Override
    public String getLegendImagePath() {
        return image;
    }

    @Override
    public TSEColor getTSEColor() {
        return color;
    }
}
