/*
 * Fixed set of edge kinds for the Sapiens graph legend, each pairing a localized label, a legend
 * arrow icon path and the TSEColor used to draw that edge kind. Labels are resolved through
 * Messages while the enum class initializes its constants, so each is read once per class load
 * rather than on each getter call. The three getters expose these stored values through
 * IGraphEdgeLegendInfo.
 */
package com.ez.graphs.sapiens.ui;

import com.ez.graphs.internal.Messages;
import com.ez.workspace.analysis.graph.model.IGraphEdgeLegendInfo;
import com.tomsawyer.graphicaldrawing.awt.TSEColor;

public enum SapiensEdgeLegendInfo implements IGraphEdgeLegendInfo{

	/**
	 * Each label key is looked up under this enum's class. The icon named in a constant and its
	 * TSEColor are separate values, so a color change needs both updated to keep the legend and
	 * the drawing consistent.
	 */
	MAPPING_SEQUENCE(Messages.getString(SapiensEdgeLegendInfo.class, "legend.label.MappingSequence"), "icons/legend/rightContinousArrow_Black.gif", TSEColor.black), 
	PF(Messages.getString(SapiensEdgeLegendInfo.class, "legend.label.PF"), "icons/legend/rightContinousArrow_Red.gif", TSEColor.red), 
	LINK(Messages.getString(SapiensEdgeLegendInfo.class, "legend.label.Link"), "icons/legend/rightContinousArrow_TSEDarkGreen.gif", TSEColor.darkGreen), 
	TARGET(Messages.getString(SapiensEdgeLegendInfo.class, "legend.label.Target"), "icons/legend/rightContinousArrow_Blue.gif", TSEColor.blue), 
	MENU_OPTION(Messages.getString(SapiensEdgeLegendInfo.class, "legend.label.MenuOption"), "icons/legend/rightContinousArrow_Cyan.gif", TSEColor.cyan), 
	TRIGGERING_SEQUENCE(Messages.getString(SapiensEdgeLegendInfo.class, "legend.label.TriggeringSequence"), "icons/legend/rightContinousArrow_Green.gif", TSEColor.green), 
	RULE_CALL(Messages.getString(SapiensEdgeLegendInfo.class, "legend.label.RuleCall"), "icons/legend/rightContinousArrow_TSEDarkYellow.gif", TSEColor.darkYellow); 


	/**
	 * The legend label for the edge. 
	 */
	private String legendLabel;
	/**
	 * The legend image for the edge.
	 */
	private String legendImagePath;
	/**
	 * The TSEColor to customize the edge.
	 */
	private TSEColor tseColor;
	
	SapiensEdgeLegendInfo(final String legendLabel, final String legendImagePath, TSEColor tseColor) {
		this.legendLabel = legendLabel;
		this.legendImagePath = legendImagePath;
		this.tseColor = tseColor;
	}

	@Override
	public String getLegendLabel() {
		return this.legendLabel;
	}

	@Override
	public String getLegendImagePath() {
		return this.legendImagePath;
	}

	@Override
	public TSEColor getTSEColor() {
		return this.tseColor;
	}


}
