/*
 * An edge whose integer type selects its color and the connectors placed on its end nodes. setType
 * must be called after both end nodes are set and the edge belongs to a TSEGraph whose manager is
 * a TSDGraphManager. It inserts a new connector into each end node, then sets the hierarchical
 * layout attachment sides from the two connectors' edge sides. FLOW_CONTROL edges are dark red and
 * every other type is black.
 */
package com.ez.graphs.flowchart.tsv;

import com.tomsawyer.drawing.TSDGraphManager;
import com.tomsawyer.graphicaldrawing.TSEEdge;
import com.tomsawyer.graphicaldrawing.TSEGraph;
import com.tomsawyer.graphicaldrawing.TSENode;
import com.tomsawyer.graphicaldrawing.awt.TSEColor;
import com.tomsawyer.interactive.service.TSEAllOptionsServiceInputData;
import com.tomsawyer.service.layout.TSHierarchicalLayoutInputTailor;

/**
 * 
 * EZ edge
 * 
 */
public class EZEdge extends TSEEdge {
	public static final String COPYRIGHT = "\n\nLicensed Materials - Property of Example Corp.\n5737-B16\n\ufffd\ufffd Copyright Example Corp. 2003, 2016.\nUS Government Users Restricted Rights - Use, duplication or disclosure\nrestricted by GSA ADP Schedule Contract with Example Corp.\n\n";

	/* types of edge */
	public static final int IF_THEN_BEGIN = 4;
	public static final int IF_THEN_END = 5;

	public static final int IF_ELSE_BEGIN = 6;
	public static final int IF_ELSE_END = 7;

	public static final int EMPTY_THEN = 8;
	public static final int EMPTY_ELSE = 9;

	public static final int FLOW_CONTROL = 10;
	public static final int WHILE = 11;

	/**
	 * The type stays 0 until setType is called; 0 falls into the default connector case.
	 */
	private int type;

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;

		if (type == FLOW_CONTROL) {
			setAttribute("Color", TSEColor.darkRed);
		} else {
			setAttribute("Color", TSEColor.black);
		}

		// Each call creates and inserts two new connectors.
		setConnectors();
	}

	/**
	 * Creates connectors on both end nodes according to the edge type.
	 */
	private void setConnectors() {

		int sConType = EZConnector.BOTTOM_TYPE;
		int tConType = EZConnector.TOP_TYPE;

		// For example, IF_THEN_BEGIN starts at the source's left branch connector (edge side 1)
		// and ends at the target's top (edge side 8), giving attachment sides 1 and 8. Any type
		// not listed here runs from the source's bottom to the target's left.
		switch (type) {
		case IF_THEN_BEGIN:
			sConType = EZConnector.IF_THEN;
			tConType = EZConnector.TOP_TYPE;
			break;
		case IF_THEN_END:
			sConType = EZConnector.BOTTOM_TYPE;
			tConType = EZConnector.IF_THEN;
			break;
		case IF_ELSE_BEGIN:
			sConType = EZConnector.IF_ELSE;
			tConType = EZConnector.TOP_TYPE;
			break;
		case IF_ELSE_END:
			sConType = EZConnector.BOTTOM_TYPE;
			tConType = EZConnector.IF_ELSE;
			break;
		case EMPTY_THEN:
			sConType = EZConnector.IF_THEN;
			tConType = EZConnector.IF_THEN;
			break;
		case EMPTY_ELSE:
			sConType = EZConnector.IF_ELSE;
			tConType = EZConnector.IF_ELSE;
			break;
		case FLOW_CONTROL:
			sConType = EZConnector.LEFT_TYPE;
			tConType = EZConnector.LEFT_TYPE;
			break;
		case WHILE:
			sConType = EZConnector.RIGHT_TYPE;
			tConType = EZConnector.RIGHT_TYPE;
			break;
		default:
			sConType = EZConnector.BOTTOM_TYPE;
			tConType = EZConnector.LEFT_TYPE;
		}
		/* start node of this edge */
		EZConnector sourceConnector = new EZConnector();
		sourceConnector.setType(sConType);
		// The casts require both end nodes to be TSENode instances.
		TSENode sNode = (TSENode) getSourceNode();
		sNode.insert(sourceConnector);

		/* target node */
		EZConnector targetConnector = new EZConnector();
		targetConnector.setType(tConType);
		TSENode tNode = (TSENode) getTargetNode();
		tNode.insert(targetConnector);

		/* set the connectors also on the edge */
		setSourceConnector(sourceConnector);
		setTargetConnector(targetConnector);

		setAttachementOption(sourceConnector.getEdgeSide(), targetConnector.getEdgeSide());
	}

	/**
	 * Sets the hierarchical layout attachment sides of this edge.
	 * 
	 * @param sourceSide
	 * @param targetSide
	 */
	private void setAttachementOption(int sourceSide, int targetSide) {
		// A new input data object is built from the owner graph's manager on every call. The
		// tailor makes hierarchical the current layout style for this graph before setting the two
		// sides for this edge.
		TSEGraph eGraph = (TSEGraph) getOwnerGraph();
		com.tomsawyer.graph.TSGraphManager gManager = eGraph.getOwnerGraphManager();

		TSEAllOptionsServiceInputData inputData = new TSEAllOptionsServiceInputData((TSDGraphManager) gManager);

		TSHierarchicalLayoutInputTailor hit = new TSHierarchicalLayoutInputTailor(inputData);
		hit.setGraph(eGraph);
		hit.setAsCurrentLayoutStyle();
		hit.setSourceAttachmentSide(this, sourceSide);
		hit.setTargetAttachmentSide(this, targetSide);
	}

}
