/*
 * Supplies the legend entries for program-flow nodes, each as a node class, a localized label, a
 * colorbox icon and a TSEColor. All three constants use ParagraphNode, the same green brick icon
 * and the color (118,195,118), so only their label tells them apart. No graph or legend image path
 * is given for any entry; a legend can show only the colorbox icon and color.
 */
package com.ez.graphs.viewer.utils;

import com.ez.cobol.callgraph.nodes.ParagraphNode;
import com.ez.graphs.internal.Messages;
import com.ez.workspace.analysis.graph.model.IGraphNodeLegendInfo;
import com.tomsawyer.graphicaldrawing.awt.TSEColor;

public enum ProgFlowNodeLegendInfo implements IGraphNodeLegendInfo {

	/**
	 * Labels are resolved through Messages when the enum initializes, keyed by this class and a
	 * legend.label key.
	 */
	PARAGRAPH(ParagraphNode.class, 
			        Messages.getString(ProgFlowNodeLegendInfo.class,"legend.label.paragraph"), 
			        "icons/legend/ColorBrick_TSECustomGreen.gif", 
			        new TSEColor(118,195,118)), 
	
	PROCEDURE(ParagraphNode.class, 
			        Messages.getString(ProgFlowNodeLegendInfo.class,"legend.label.procedure"), 
			        "icons/legend/ColorBrick_TSECustomGreen.gif", 
			        new TSEColor(118,195,118)), 
	
	SUBROUTINE(ParagraphNode.class, 
			Messages.getString(ProgFlowNodeLegendInfo.class,"legend.label.subroutine"), 
			"icons/legend/ColorBrick_TSECustomGreen.gif",
			new TSEColor(118,195,118));

	/**
	 * Raw Class, returned unchanged by getNodeTypeClass as the node type this entry describes.
	 */
	private Class nodeTypeClass;
	private String legendLabel;
	private String colorboxImagePath;
	private TSEColor tseColor;

	private ProgFlowNodeLegendInfo(Class nodeTypeClass, String legendLabel,String colorboxImagePath, TSEColor tseColor) {
		this.nodeTypeClass = nodeTypeClass;
		this.legendLabel = legendLabel;
		this.colorboxImagePath = colorboxImagePath;
		this.tseColor = tseColor;
	}

	//------------------------
	@Override
	public Class getNodeTypeClass() {
		return nodeTypeClass;
	}

	//------------------------
	@Override
	public String getLegendLabel() {
		return legendLabel;
	}

	//------------------------
	@Override
	public String getGraphImagePath() {
		// Always null for every constant, as is getLegendImagePath below.
		return null;
	}

	@Override
	public String getLegendImagePath() {
		return null;
	}

	//------------------------
	@Override
	public String getColorboxImagePath() {
	    return colorboxImagePath;
	}

   //------------------------
    @Override
    public TSEColor getTSEColor() {
        return tseColor;
    }
}
