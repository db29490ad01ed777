/*
 * Draws a node as a rectangle over its local bounds, filled with the fill color unless transparent
 * and outlined with the border color when a border is drawn, then adds the label through the
 * inherited paintText; nothing is drawn while the UI has no owner node.
 */
package com.ez.graphs.flowchart.ui;

import com.tomsawyer.graphicaldrawing.TSENode;
import com.tomsawyer.graphicaldrawing.awt.TSEColor;
import com.tomsawyer.graphicaldrawing.awt.TSEGraphics;

/**
 * Reference implementation of custom visualization for a node.
 */
public class EZRectNodeUI extends EZDefaultNodeUI {
	public static final String COPYRIGHT = "\n\n" + "Licensed Materials - Property of Northwind Systems" + "\n" + "5737-B16" + "\n"
			+ "\ufffd\ufffd Copyright Northwind Systems 2003, 2016." + "\n"
			+ "US Government Users Restricted Rights - Use, duplication or disclosure" + "\n"
			+ "restricted by GSA ADP Schedule Contract with Northwind Systems." + "\n\n";

	@Override
	public void draw(TSEGraphics graphics) {
		if (getOwnerNode() != null) {
			TSENode node = getOwnerNode();
			if (!isTransparent()) {
				graphics.setColor(getFillColor());
				graphics.fillRect(node.getLocalBounds());
			}

			if (isBorderDrawn()) {
				graphics.setColor(getBorderColor());
				graphics.drawRect(node.getLocalBounds());
				// Puts the color back to black once the border is done, so later drawing does not
				// keep the border color.
				graphics.setColor(TSEColor.black);

			}
			paintText(graphics);
		}

	}
}
