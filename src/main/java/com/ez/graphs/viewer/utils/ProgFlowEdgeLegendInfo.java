/*
 * Describes each program-flow edge kind for the graph legend as a label, an icon path and the
 * TSEColor that CallgraphEdgeUtils defines for that edge. Because the color comes from the edge
 * constants rather than a new value, the legend swatch matches the edges as drawn. The two
 * fall-through labels come from StatementNode constants. The other labels are looked up through
 * Messages once, when the enum is first initialized, so a later change of locale does not reach
 * them.
 */
package com.ez.graphs.viewer.utils;

import com.ez.cobol.callgraph.utils.CallgraphEdgeUtils;
import com.ez.graphs.internal.Messages;
import com.ez.mainframe.model.StatementNode;
import com.ez.workspace.analysis.graph.model.IGraphEdgeLegendInfo;
import com.tomsawyer.graphicaldrawing.awt.TSEColor;

public enum ProgFlowEdgeLegendInfo implements IGraphEdgeLegendInfo {
	
	/**
	 * Conditional variants pair with their plain counterparts, for example COND_PERFORM with
	 * PERFORM, each with its own icon and edge color.
	 */
	COND_FALLTHROUGH(StatementNode.COND_FALL_THROUGH_DESCRIPTION		, 
						"icons/legend/rightContinousArrow_BluePurple.gif" , 
						 CallgraphEdgeUtils.EDGE_CONDFALLTHROUGH), 
	
	COND_GOTO(Messages.getString(ProgFlowEdgeLegendInfo.class,"legend.label.edge.CondGOTO")	    	, 
						"icons/legend/rightContinousArrow_Purple.gif"     , 
						 CallgraphEdgeUtils.EDGE_CONDGOTO),
	
	COND_PERFORM(Messages.getString(ProgFlowEdgeLegendInfo.class,"legend.label.edge.CondPerform")   , 
						"icons/legend/rightContinousArrow_Olive.gif"      , 
						 CallgraphEdgeUtils.EDGE_CONDPERFORM),
	
	FALLTHROUGH(StatementNode.FALL_THROUGH_DESCRIPTION					, 
						"icons/legend/rightContinousArrow_Black.gif" 	  , 
						 CallgraphEdgeUtils.EDGE_FALLTHROUGH),
	
	PERFORM(Messages.getString(ProgFlowEdgeLegendInfo.class,"legend.label.edge.Perform")            , 
						"icons/legend/rightContinousArrow_Blue.gif"       , 
						 CallgraphEdgeUtils.EDGE_PERFORM);
	
	
	/**
	 * Set only by the constructor and never reassigned, so every constant keeps the values it was
	 * declared with.
	 */
	private String legendLabel;
	private String legendImagePath;
	private TSEColor tseColor;

	private ProgFlowEdgeLegendInfo(String legendLabel, String legendImagePath, TSEColor tseColor) {
		this.legendLabel = legendLabel;
		this.legendImagePath = legendImagePath;
		this.tseColor = tseColor;
	}

	//------------------------
	@Override
	public String getLegendLabel() {
		return legendLabel;
	}

	//------------------------
	@Override
	public String getLegendImagePath() {
		return legendImagePath;
	}

	//------------------------
	@Override
	public TSEColor getTSEColor() {
		return tseColor;
	}
}
