/*
 * Maps each Sapiens node class to its legend entry: a localized label, an SVG used to draw the
 * node in the graph, a PNG shown in the legend, a color-box GIF and a TSEColor built from RGB
 * components. getNodeTypeClass links a node object's class, such as SapiensRulesetNode or
 * SapiensTableNode, to its constant, and the other getters expose the stored values through
 * IGraphNodeLegendInfo. Labels are resolved from Messages once, while the enum class initializes
 * its constants.
 */
package com.ez.graphs.sapiens.ui;

import com.ez.graphs.internal.Messages;
import com.ez.graphs.sapiens.model.SapiensClassNode;
import com.ez.graphs.sapiens.model.SapiensFormNode;
import com.ez.graphs.sapiens.model.SapiensMenuNode;
import com.ez.graphs.sapiens.model.SapiensOperationNode;
import com.ez.graphs.sapiens.model.SapiensProgramNode;
import com.ez.graphs.sapiens.model.SapiensQueryNode;
import com.ez.graphs.sapiens.model.SapiensRulesetNode;
import com.ez.graphs.sapiens.model.SapiensTableNode;
import com.ez.workspace.analysis.graph.model.IGraphNodeLegendInfo;
import com.tomsawyer.graphicaldrawing.awt.TSEColor;

public enum SapiensNodeLegendInfo implements IGraphNodeLegendInfo {


	/**
	 * Constant arguments in order: node class, label key looked up under this enum's class, graph
	 * image path, legend image path, color-box image path, and a TSEColor from red, green and blue
	 * components, e.g. FORM uses 173, 255, 47.
	 */
	FORM(SapiensFormNode.class, Messages.getString(SapiensNodeLegendInfo.class, "legend.label.Form"),
			"sapiens/SAPIENS_Form.svg", "icons/legend/sapiens/SAPIENS_Form.png", 
			"icons/legend/ColorBrick_GreenYellow.gif", new TSEColor(173, 255, 47)),

	
	OPERATION(SapiensOperationNode.class, Messages.getString(SapiensNodeLegendInfo.class, "legend.label.Operation"),
			"sapiens/SAPIENS_Operation.svg", "icons/legend/sapiens/SAPIENS_Operation.png", 
			"icons/legend/ColorBrick_Gold.gif", new TSEColor(255, 215, 0)),

	QUERY(SapiensQueryNode.class, Messages.getString(SapiensNodeLegendInfo.class, "legend.label.Query"),
			"sapiens/SAPIENS_Query.svg", "icons/legend/sapiens/SAPIENS_Query.png", 
			"icons/legend/ColorBrick_MediumVioletRed.gif", new TSEColor(199, 21, 133)),

	PROGRAM(SapiensProgramNode.class, Messages.getString(SapiensNodeLegendInfo.class, "legend.label.Program"),
			"sapiens/SAPIENS_Program.svg", "icons/legend/sapiens/SAPIENS_Program.png", 
			"icons/legend/ColorBrick_RoyalBlue.gif", new TSEColor(65, 105, 255)),

	RULESET(SapiensRulesetNode.class, Messages.getString(SapiensNodeLegendInfo.class, "legend.label.Ruleset"),
			"sapiens/SAPIENS_Ruleset.svg", "icons/legend/sapiens/SAPIENS_Ruleset.png", 
			"icons/legend/ColorBrick_LightCoral.gif", new TSEColor(240, 128, 128)),

	/**
	 * MENU points at the MenuOptions image files, so the graph and legend files for this constant
	 * do not share its name.
	 */
	MENU(SapiensMenuNode.class, Messages.getString(SapiensNodeLegendInfo.class, "legend.label.Menu"),
			"sapiens/SAPIENS_MenuOptions.svg", "icons/legend/sapiens/SAPIENS_MenuOptions.png", 
			"icons/legend/ColorBrick_Burlywood.gif", new TSEColor(222, 184, 135)),
	
	CLASS(SapiensClassNode.class, Messages.getString(SapiensNodeLegendInfo.class, "legend.label.Class"),
			"sapiens/SAPIENS_Class.svg", "icons/legend/sapiens/SAPIENS_Class.png", 
			"icons/legend/ColorBrick_PowderBlue.gif", new TSEColor(176, 224, 230)),
	
	/**
	 * PHYSICAL_DB_TABLE pairs with SapiensTableNode, whose getComponentType reports
	 * SapiensType.PhysicalDBTable.
	 */
	PHYSICAL_DB_TABLE(SapiensTableNode.class, Messages.getString(SapiensNodeLegendInfo.class, "legend.label.PhysicalDBTable"),
			"sapiens/SAPIENS_PhysicalDBTable.svg", "icons/legend/sapiens/SAPIENS_PhysicalDBTable.png", 
			"icons/legend/ColorBrick_Firebrick.gif", new TSEColor(178,34,34));
	
	
	

	
	/**
	 * The node class for legend. 
	 */
	private Class nodeTypeClass;
	
	/**
	 * The legend label for the node. 
	 */
	private String legendLabel;
	/**
	 * The graph image for the node. 
	 */
	private String graphImagePath;
	/**
	 * The legend image for the node. 
	 */
	private String legendImagePath;
	/**
	 * The colorbox image for the node. 
	 */
	private String colorboxImagePath;
	/**
	 * The TSEColor to customize the node. 
	 */
	private TSEColor tseColor;
	
	/**
	 * Stores the six values as given, with no copies or checks, so each path is used exactly as
	 * written in the constant.
	 */
	SapiensNodeLegendInfo(final Class nodeTypeClass, final String legendLabel, 
			final String graphImagePath, final String legendImagePath, final String colorboxImagePath, 
			TSEColor tseColor) {
		this.nodeTypeClass = nodeTypeClass;
		this.legendLabel = legendLabel;
		this.graphImagePath = graphImagePath;
		this.legendImagePath = legendImagePath;
		this.colorboxImagePath = colorboxImagePath;
		this.tseColor = tseColor;
	}
	
	
	/**
	 * Returns a raw Class, as the interface does; each constant holds a different node class, so
	 * at most one constant matches a given class.
	 */
	@Override
	public Class getNodeTypeClass() {
		return this.nodeTypeClass;
	}

	@Override
	public String getLegendLabel() {
		return this.legendLabel;
	}

	@Override
	public String getGraphImagePath() {
		return this.graphImagePath;
	}

	@Override
	public String getLegendImagePath() {
		return this.legendImagePath;
	}

	@Override
	public String getColorboxImagePath() {
		return this.colorboxImagePath;
	}

	@Override
	public TSEColor getTSEColor() {
		return this.tseColor;
	}

}
