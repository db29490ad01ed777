/*
 * Places a zero-size connector on one side of a node through a proportional offset. It also
 * records an edge side number, which EZEdge passes to the hierarchical layout as the attachment
 * side. The valid type codes are the four plain sides plus the two branch codes used by if edges.
 */
package com.ez.graphs.flowchart.tsv;

import com.tomsawyer.drawing.geometry.shared.TSConstSize;
import com.tomsawyer.graphicaldrawing.TSEConnector;

/**
 * 
 * for now has an integer (enumeration) like field
 * 
 */
public class EZConnector extends TSEConnector {
	public static final String COPYRIGHT = "\n\nLicensed Materials - Property of Example Corp.\n5737-B16\n\ufffd\ufffd Copyright Example Corp. 2003, 2016.\nUS Government Users Restricted Rights - Use, duplication or disclosure\nrestricted by GSA ADP Schedule Contract with Example Corp.\n\n";

	public static final int LEFT_TYPE = 1;
	public static final int RIGHT_TYPE = 2;
	public static final int TOP_TYPE = 3;
	public static final int BOTTOM_TYPE = 4;

	/** code paths from nodes */
	public static final int IF_THEN = 106;
	public static final int IF_ELSE = 107;

	/**
	 * The type defaults to TOP_TYPE, and edgeSide keeps 15 until setType is called.
	 */
	private int type = TOP_TYPE;
	private int edgeSide = 15;

	public int getType() {
		return type;
	}

	/**
	 * set the type
	 * 
	 * @param type
	 */
	public void setType(int type) {
		// The size is zeroed before the type is checked, so an invalid code still leaves a zero
		// size before the exception; the type field changes only for valid codes. For example,
		// IF_ELSE gives an x offset of 0.5 and edge side 2, the same as RIGHT_TYPE.
		setSize(new TSConstSize(0.0, 0.0));
		switch (type) {
		case LEFT_TYPE:
		case IF_THEN:
			setProportionalXOffset(-0.5);
			edgeSide = 1;
			break;

		case RIGHT_TYPE:
		case IF_ELSE:
			setProportionalXOffset(0.5);
			edgeSide = 2;
			break;

		case TOP_TYPE:
			setProportionalYOffset(0.5);
			edgeSide = 8;
			break;

		case BOTTOM_TYPE:
			setProportionalYOffset(-0.5);
			edgeSide = 4;
			break;

		default:
			throw new IllegalArgumentException("connector type " + type + " is not valid");
		}
		this.type = type;
	}

	/**
	 * @return the edgeSide
	 */
	public int getEdgeSide() {
		return edgeSide;
	}
}
