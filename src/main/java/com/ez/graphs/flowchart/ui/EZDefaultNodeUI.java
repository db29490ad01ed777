package com.ez.graphs.flowchart.ui;

import com.tomsawyer.drawing.geometry.shared.TSConstRect;
import com.tomsawyer.drawing.geometry.shared.TSTransform;
import com.tomsawyer.graphicaldrawing.awt.TSEColor;
import com.tomsawyer.graphicaldrawing.awt.TSEGraphics;
import com.tomsawyer.graphicaldrawing.ui.simple.TSEShapeNodeUI;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;

/**
 * Draws only the node text. Subclasses that paint a body call paintText themselves after filling
 * and outlining.
 */
public class EZDefaultNodeUI extends TSEShapeNodeUI {

	public static final String COPYRIGHT = "\n\n"+"Licensed Materials - Property of Northwind Systems"+"\n"
	+"5737-B16"+"\n"
	+"\ufffd\ufffd Copyright Northwind Systems 2003, 2016."+"\n"
	+"US Government Users Restricted Rights - Use, duplication or disclosure"+"\n"
	+"restricted by GSA ADP Schedule Contract with Northwind Systems."+"\n\n";
	
	
	    // The horizontal center of the text in node coordinates.
	private double xtextcenter = 50;
	    // The vertical center of the text in node coordinates.
	private double ytextcenter = 50;
	    // The width of the text in node coordinates.
	private double xtextwidth = 95;
	private TSEColor ezTextColor;
	
	 private boolean tsNodeResizability ;
	/**
	 * Draws the node. The body of this method defines the visual appearance of
     * the node.
	 */

	public void draw(TSEGraphics graphics) {
		// Only the text is painted here; no fill or border is drawn.
		paintText(graphics);
	}
	
	
	   public void paintText(TSEGraphics graphics) {
	        // When present, the attribute must be a Boolean or the cast fails. A true value hands
	        // the text to drawText and skips the layout below.
	        Object aValue = getOwnerNode().getAttributeValue("resizability");
	        if(aValue!=null && (boolean) aValue){
				drawText(graphics);
	        }else{
				FontMetrics fontMetric = graphics.getFontMetrics();
		        TSTransform transform = graphics.getTSTransform();
		        TSConstRect ownerRect = getOwner().getLocalBounds();

		        // Calculate the font.
		        Font tfont = getFont().getScaledFont(transform.getScaleX(),"1234567890", transform.widthToDevice(ownerRect.getWidth()));
		        graphics.setFont(tfont);
		        // The transform and metrics are read again after setFont so that widths below are
		        // measured with the scaled font.
		        transform = graphics.getTSTransform();
		        fontMetric = graphics.getFontMetrics();

		        if (getOwnerNode() != null) {
		            // Compute the text position.
		            String str = getOwner().getText();
		            // Text position and width are given on a 0..100 scale per axis. For a 150 wide
		            // node, sx is 1.5, so the 95 width allows 142.5 units of text.
		            double sx = ownerRect.getWidth() / 100;
		            double sy = ownerRect.getHeight() / 100;
		            double dx = ownerRect.getLeft();
		            double dy = ownerRect.getBottom();

		            if (str == null) {
		                // A null text is drawn as the literal "text".
		                str = "text";
		            }

		            int tWidth = fontMetric.stringWidth(str);
		            // If node full text is enabled, text is not truncated.
		            if (!tsNodeResizability) {
		                if (tWidth > transform.widthToDevice(sx * xtextwidth)) {
		                    StringBuilder sb = new StringBuilder(str);
		                    sb.append("...");
		                    // Each pass removes the character just before the "...". At worst, the
		                    // first two characters plus "..." remain. A one-character text skips
		                    // the loop and still gets "...".
		                    for (int index = sb.length() - 1; index > 4; index--) {
		                        sb.deleteCharAt(index - 3); // Remove the last character before the ellipsis.
		                        if (fontMetric.stringWidth(sb.toString()) < transform.widthToDevice(sx * xtextwidth)) {
		                            break; // stop as soon as string width goes below available width.
		                        }
		                    }
		                    str = sb.toString();
		                }
		            }

		            // Truncation may have changed the string, so the width used for centering must
		            // be measured again.
		            tWidth = fontMetric.stringWidth(str);   // Recalculate width.
		            double tcx = dx + xtextcenter * sx;
		            double tcy = dy + ytextcenter * sy;
		            int xalignment = getJustification();

		            // Ascent minus leading and descent approximates the glyph height used for
		            // vertical centering.
		            int nodeTextHeight = fontMetric.getAscent() - fontMetric.getLeading() - fontMetric.getDescent();
		            int nodeXPosition = transform.xToDevice(tcx) - tWidth / 2;
		            int nodeYPosition = transform.yToDevice(tcy) - nodeTextHeight / 2;
		            // drawString takes a baseline, which sits half the text height below the
		            // device center.
		            int baseLine = nodeYPosition + nodeTextHeight;
		            // Both 0 and 1 center the text. For odd widths, 0 lands one pixel further left
		            // because of integer division. Other values keep the centered position from
		            // above.
		            if (xalignment == 0) {
		                nodeXPosition = transform.xToDevice(tcx) + tWidth / 2 - tWidth;
		            } else if (xalignment == 1) {
		                nodeXPosition = transform.xToDevice(tcx) - tWidth / 2;
		            }

		            // The previous color is restored so the text color does not leak into later
		            // drawing.
		            Color storedColor = graphics.getColor();
		            if(ezTextColor!=null){
		            	graphics.setColor(ezTextColor);
		            }
		            graphics.drawString(str, nodeXPosition, baseLine );
		            graphics.setColor(storedColor);

		        }
	        }
		    }
	    
	    /**
	     * Suppresses the child graph mark.
	     */
	    public boolean hasChildGraphMark() {
	    	// The child graph mark is never drawn.
	    	return false;
	    }
	    
	    public void setEZTextColor(TSEColor color){
	    	this.ezTextColor=color;
	    }
	    
	    /**
	     * Toggles the node's resizability
	     * @param resizability true if the full node text is shown without truncation.
	     *
	     */
	    protected void setNodeFullText(boolean resizability) {
	    	// Read at paint time. False truncates text wider than 95% of the node width.
	    	tsNodeResizability = resizability;
	    }
}
