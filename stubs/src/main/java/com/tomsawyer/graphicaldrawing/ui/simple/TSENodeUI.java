/*
 * Stand-in for the graph-drawing library (not available): the drawing style of a node: its fill
 * colour (the default fill until one is set) and text justification.
 */
package com.tomsawyer.graphicaldrawing.ui.simple;

import com.tomsawyer.graphicaldrawing.TSENode;
import com.tomsawyer.graphicaldrawing.awt.TSEColor;

public class TSENodeUI extends TSEObjectUI {

    @Override
    public TSENode getOwner() {
        return (TSENode) super.getOwner();
    }

    public TSENode getOwnerNode() {
        return getOwner();
    }

    public TSEColor getFillColor() {
        TSEColor c = (TSEColor) properties.get("fillColor");
        return c != null ? c : getDefaultFillColor();
    }

    public void setFillColor(TSEColor color) {
        properties.put("fillColor", color);
    }

    public TSEColor getDefaultFillColor() {
        return TSEColor.white;
    }

    public int getJustification() {
        Object j = properties.get("justification");
        return j == null ? 0 : (Integer) j;
    }

    public void setJustification(int justification) {
        properties.put("justification", justification);
    }
}
