/*
 * Describes how each node type of the shared-resources graph is shown: its legend label, the SVG
 * file name drawn in the graph, the legend and color box icon paths, and the drawing color. Each
 * constant passes these values, with its node class, to the private constructor, and the getters
 * return them through IGraphNodeLegendInfo. Labels are looked up through Messages once, when the
 * constants are created, so they keep the text found at class load.
 */
package com.ez.graphs.sharedresources;

import com.ez.cobol.callgraph.nodes.AIMTableNode;
import com.ez.cobol.callgraph.nodes.DDNameNode;
import com.ez.cobol.callgraph.nodes.GenericProgramNode;
import com.ez.cobol.callgraph.nodes.IncludeNode;
import com.ez.cobol.callgraph.nodes.MainframeProjectNode;
import com.ez.cobol.callgraph.nodes.PhysicalDatasetNode;
import com.ez.graphs.internal.Messages;
import com.ez.workspace.analysis.graph.model.IGraphNodeLegendInfo;
import com.tomsawyer.graphicaldrawing.awt.TSEColor;

public enum SharedResourcesNodeLegendInfo implements IGraphNodeLegendInfo {

	/**
	 * PROJECT and APPLICATION use the same node class, images and orange-red color, and only the
	 * message key of the label differs, so the node class alone does not tell them apart.
	 */
	PROJECT(MainframeProjectNode.class, Messages.getString(SharedResourcesNodeLegendInfo.class,"legend.label.Project"), "project.svg", "icons/legend/project.png", "icons/legend/ColorBrick_OrangeRed.gif", new TSEColor(255,69,0)),
	APPLICATION(MainframeProjectNode.class, Messages.getString(SharedResourcesNodeLegendInfo.class,"legend.label.Application"), "project.svg", "icons/legend/project.png", "icons/legend/ColorBrick_OrangeRed.gif", new TSEColor(255,69,0)),

	/**
	 * Physical datasets and DD names share one pale gray color box and color (180,180,180) but
	 * keep separate labels and icons.
	 */
	PHYSICAL_DATASET(PhysicalDatasetNode.class, Messages.getString(SharedResourcesNodeLegendInfo.class,"legend.label.JCLPhysicalDataset"), "Physicaldataset.svg", "icons/legend/Physicaldataset.png", "icons/legend/ColorBrick_PaleGray.gif", new TSEColor(180,180,180)),
	DDNAME(DDNameNode.class, Messages.getString(SharedResourcesNodeLegendInfo.class,"legend.label.ddname"), "ddcard2.svg", "icons/legend/ddcard2.png", "icons/legend/ColorBrick_PaleGray.gif", new TSEColor(180,180,180)),
	AIM_TABLE(AIMTableNode.class, Messages.getString(SharedResourcesNodeLegendInfo.class,"legend.label.AIMTable"), "AimDbTable.svg", "icons/legend/AIMDbTable.png", "icons/legend/ColorBrick_Magenta.gif", new TSEColor(88,0,176)),
	INCLUDE(IncludeNode.class, Messages.getString(SharedResourcesNodeLegendInfo.class,"legend.label.include"), "include.svg", "icons/legend/include.png", "icons/legend/colorbrick_RGB_96-56-19.gif", new TSEColor(96,56,19)),
	PROGRAM(GenericProgramNode.class, Messages.getString(SharedResourcesNodeLegendInfo.class,"legend.label.program"), "genericProgram.svg", "icons/legend/genericProgram.png", "icons/legend/ColorBrick_Blue.gif", new TSEColor(0,0,255));

	public static final String COPYRIGHT = "\n\nLicensed Materials - Property of IBM\n"
		+ "5737-B16\n" + "\ufffd\ufffd Copyright IBM Corp. 2003, 2019.\n"
		+ "US Government Users Restricted Rights - Use, duplication or disclosure\n"
		+ "restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";

	private java.lang.Class nodeTypeClass;
	private String legendLabel;
	/**
	 * Holds a bare SVG file name, while the legend and color box paths below are relative paths
	 * under icons/legend.
	 */
	private String graphImagePath;
	private String legendImagePath;
	private String colorboxImagePath;
	private TSEColor tseColor;

	/**
	 * Stores each argument as given, and the getters return these same references, so every caller
	 * of getTSEColor gets the one TSEColor object of its constant.
	 */
	private SharedResourcesNodeLegendInfo(java.lang.Class nodeTypeClass, String legendLabel, String graphImagePath, String legendImagePath, String colorboxImagePath, TSEColor tseColor) {
		this.nodeTypeClass = nodeTypeClass;
		this.legendLabel = legendLabel;
		this.graphImagePath = graphImagePath;
		this.legendImagePath = legendImagePath;
		this.colorboxImagePath = colorboxImagePath;
		this.tseColor = tseColor;
	}

	public java.lang.Class getNodeTypeClass() {
		return nodeTypeClass;
	}

	public String getLegendLabel() {
		return legendLabel;
	}

	public String getGraphImagePath() {
		return graphImagePath;
	}

	public String getLegendImagePath() {
		return legendImagePath;
	}

	public String getColorboxImagePath() {
		return colorboxImagePath;
	}

	public TSEColor getTSEColor() {
		return tseColor;
	}
}
