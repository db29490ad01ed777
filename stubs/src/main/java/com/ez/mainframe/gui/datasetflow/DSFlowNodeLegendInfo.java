/*
 * Stand-in for the host workspace program (not available): the node types of the dataset flow
 * graph's legend: their label, node class, colour box image and colour.
 */
package com.ez.mainframe.gui.datasetflow;

import com.ez.cobol.callgraph.nodes.DDNameNode;
import com.ez.cobol.callgraph.nodes.GenericProgramNode;
import com.ez.cobol.callgraph.nodes.JCLJobNode;
import com.ez.cobol.callgraph.nodes.JCLPgmNode;
import com.ez.cobol.callgraph.nodes.PhysicalDatasetNode;
import com.ez.mainframe.gui.properties.CA7JobNode;
import com.ez.workspace.analysis.graph.model.IGraphNodeLegendInfo;
import com.tomsawyer.graphicaldrawing.awt.TSEColor;

public enum DSFlowNodeLegendInfo implements IGraphNodeLegendInfo {
    DATASET("Dataset", PhysicalDatasetNode.class, "ColorBrick_TSEPaleBlue.gif", TSEColor.paleBlue),
    TEMPORARY_DATASET("Temporary dataset", PhysicalDatasetNode.class, "ColorBrick_TSEPaleCyan.gif",
            TSEColor.paleCyan),
    DD_NAME("DD name", DDNameNode.class, "ColorBrick_PaleGray.gif", TSEColor.paleGray),
    JOB_STEP("Job step", JCLPgmNode.class, "ColorBrick_TSEPaleGreen.gif", TSEColor.paleGreen),
    PROGRAM("Program", GenericProgramNode.class, "ColorBrick_TSEYellow.gif", TSEColor.yellow),
    JOB("JCL job", JCLJobNode.class, "ColorBrick_TSEPaleRed.gif", TSEColor.paleRed),
    CA7_JOB("CA7 job", CA7JobNode.class, "ColorBrick_TSEDarkRed.gif", TSEColor.darkRed);

    private final String label;
    @SuppressWarnings("rawtypes")
    private final Class type;
    private final String colorbox;
    private final TSEColor color;

    @SuppressWarnings("rawtypes")
    DSFlowNodeLegendInfo(String label, Class type, String colorbox, TSEColor color) {
        this.label = label;
        this.type = type;
        this.colorbox = "icons/legend/" + colorbox;
        this.color = color;
    }

    @Override
    @SuppressWarnings("rawtypes")
    public Class getNodeTypeClass() {
        return type;
    }

    @Override
    public String getLegendLabel() {
        return label;
    }

    /** No image: the nodes are drawn as colour boxes. */
    @Override
    public String getGraphImagePath() {
        return null;
    }

    @Override
    public String getLegendImagePath() {
        return colorbox;
    }

    @Override
    public String getColorboxImagePath() {
        return colorbox;
    }

    @Override
    public TSEColor getTSEColor() {
        return color;
    }
}
