/*
 * Stand-in for the graph-drawing library (not available): the style of a node drawn as its shape
 * with its text: border, transparency and font. Nothing is drawn.
 */
package com.tomsawyer.graphicaldrawing.ui.simple;

import com.tomsawyer.graphicaldrawing.awt.TSEColor;
import com.tomsawyer.graphicaldrawing.awt.TSEFont;
import com.tomsawyer.graphicaldrawing.awt.TSEGraphics;

public class TSEShapeNodeUI extends TSENodeUI {

    /** Draws the node; the plain canvas draws nothing. */
    public void draw(TSEGraphics graphics) {
    }

    /** Draws the node's text; the plain canvas draws nothing. */
    public void drawText(TSEGraphics graphics) {
    }

    public boolean isTransparent() {
        return Boolean.TRUE.equals(properties.get("transparent"));
    }

    public boolean isBorderDrawn() {
        return !Boolean.FALSE.equals(properties.get("borderDrawn"));
    }

    public TSEColor getBorderColor() {
        TSEColor c = (TSEColor) properties.get("borderColor");
        return c != null ? c : TSEColor.black;
    }

    public TSEFont getFont() {
        TSEFont f = (TSEFont) properties.get("font");
        return f != null ? f : new TSEFont("Dialog-plain-12");
    }

    /** True when the node has a child graph, whose mark the style shows. */
    public boolean hasChildGraphMark() {
        return getOwnerNode() != null && getOwnerNode().hasChildGraph();
    }
}
