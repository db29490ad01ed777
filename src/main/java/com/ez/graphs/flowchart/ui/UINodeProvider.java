/*
 * Picks a node UI and its fill color from a node type string and installs it on a node together
 * with a size and, for diamond types, a polygon shape. setUINode calls getUINode, which starts
 * from a rectangle UI and swaps in a polygon UI for the IF and case types or a plain shape UI for
 * the special type. The full-text flag set through setNodeFullText is read each time a UI is
 * created.
 */
package com.ez.graphs.flowchart.ui;

import com.tomsawyer.drawing.geometry.shared.TSPolygonShape;
import com.tomsawyer.graphicaldrawing.TSENode;
import com.tomsawyer.graphicaldrawing.awt.TSEColor;
import com.tomsawyer.graphicaldrawing.ui.simple.TSENodeUI;
import com.tomsawyer.graphicaldrawing.ui.simple.TSEShapeNodeUI;

import java.util.HashMap;
import java.util.Map;

/**
 * This class creates custom UI for a node.
 *
 */

public class UINodeProvider {
	public static final String COPYRIGHT = "\n\n" + "Licensed Materials - Property of Northwind Systems" + "\n" + "5737-B16" + "\n"
			+ "\ufffd\ufffd Copyright Northwind Systems 2003, 2016." + "\n"
			+ "US Government Users Restricted Rights - Use, duplication or disclosure" + "\n"
			+ "restricted by GSA ADP Schedule Contract with Northwind Systems." + "\n\n";
	
	public static final String PARAGRAPH_NODE = "Paragraph";
	public static final String SECTION_NODE = "Section";
	public static final String DEFAULT_NODE = "default";
	public static final String IF_STATEMENT_NODE = "IF_Statemnt";
	public static final String FLOW_CONTROL_STATEMENT_NODE = "Flow_Control_Statemnt";
	public static final String SPECIAL_NODE = "SPECIAL_NODE";
	public static final String CASE_STATEMENT_NODE = "Case Staement";
	public static final String SWITCH_NODE = "Switch statement";

	private Map uiNodes = new HashMap();
	
	/**
	 * Copied into each EZ node UI that getUINode creates, so changing it affects only UIs created
	 * later.
	 */
	private boolean tsNodeResizability;
	

	/**
	 * Type checks are exact and case-sensitive; a type matching no constant, such as SWITCH_NODE,
	 * keeps the rectangle UI with its default fill color, and a null type throws
	 * NullPointerException at the first equals.
	 */
	public TSENodeUI getUINode(String type) {
		TSENodeUI newNodeUI = new EZRectNodeUI();
		((EZDefaultNodeUI) newNodeUI).setNodeFullText(tsNodeResizability);
		if (type.equals(SECTION_NODE) || type.equals(PARAGRAPH_NODE))
			newNodeUI.setFillColor(new TSEColor(183, 255, 183)); // Shade of Green
		if (type.equals(DEFAULT_NODE))
			newNodeUI.setFillColor(TSEColor.paleGray); // light gray set as default fill color
		if (type.equals(FLOW_CONTROL_STATEMENT_NODE))
			newNodeUI.setFillColor(new TSEColor(196, 185, 255)); // Shade of purple
		// The polygon UI replaces the rectangle made above, so its fill color and full-text flag
		// must be set again.
		if (type.equals(IF_STATEMENT_NODE)) {
			newNodeUI = new EZPolygonNodeUI();
			newNodeUI.setFillColor(new TSEColor(254,211,203));
			((EZDefaultNodeUI) newNodeUI).setNodeFullText(tsNodeResizability);
		}
		if (type.equals(CASE_STATEMENT_NODE) ) {
			newNodeUI = new EZPolygonNodeUI();
			newNodeUI.setFillColor(TSEColor.paleGray);
			((EZDefaultNodeUI)newNodeUI).setNodeFullText(tsNodeResizability);
		}
		// This UI is not an EZ subclass, so it receives no full-text flag.
		if(type.equals(SPECIAL_NODE)){
			newNodeUI = new TSEShapeNodeUI();
			newNodeUI.setFillColor(TSEColor.white);	
		}
		return newNodeUI;
	}

	
	public void setUINode(TSENode newNode, String type) {
		TSENodeUI nodeUI = getUINode(type);
		newNode.setUI(nodeUI);
		// With justification 2, paintText takes neither of its 0 or 1 branches and keeps its
		// centred start x.
		nodeUI.setJustification(2);

		// A case node first gets 150 by 40 here, then the diamond block below resizes it to 100 by
		// 50.
		if (!(type.equals(IF_STATEMENT_NODE))
				&& !type.equals(SPECIAL_NODE)) {
			newNode.setSize(150.0, 40.0);
		}
		// Only the IF and case types match, getting the library's named diamond polygon.
		if ( needsDiamondShape(type) ) {
			newNode.setShape(createDiamondShape());
			newNode.setSize(50*2, 25*2);
		}
	}
	
	private TSPolygonShape createDiamondShape() {
		return TSPolygonShape.getInstance("diamond");
	}
	
	
	public boolean needsDiamondShape(String type) {
		boolean needsDiamondShape = false;
		if(IF_STATEMENT_NODE.equals(type) || type.equals(CASE_STATEMENT_NODE)) 
			needsDiamondShape = true;
		return needsDiamondShape;
	}
	
	
	/**
     * Sets whether node UIs created afterwards show their full text.
     */
    public void setNodeFullText(boolean enable) {
        tsNodeResizability = enable;
    }
}
