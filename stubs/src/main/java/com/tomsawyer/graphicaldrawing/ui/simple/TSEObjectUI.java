/*
 * Stand-in for the graph-drawing library (not available): the drawing style of a graph object.
 * Nothing is drawn; it holds the values the plug-in sets.
 */
package com.tomsawyer.graphicaldrawing.ui.simple;

import com.tomsawyer.graph.TSGraphObject;

public class TSEObjectUI {

    private TSGraphObject owner;

    public TSGraphObject getOwner() {
        return owner;
    }

    public void setOwner(TSGraphObject owner) {
        this.owner = owner;
    }
}
