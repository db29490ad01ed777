/*
 * Stand-in for the graph-drawing library (not available): the drawing style of a node.
 */
package com.tomsawyer.graphicaldrawing.ui.simple;

import com.tomsawyer.graphicaldrawing.TSENode;

public class TSENodeUI extends TSEObjectUI {

    public TSENode getOwnerNode() {
        return (TSENode) getOwner();
    }
}
