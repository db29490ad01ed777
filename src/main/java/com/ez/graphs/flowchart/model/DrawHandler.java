/*
 * Contract for drawing one flow element into graph nodes.
 */
package com.ez.graphs.flowchart.model;

import com.tomsawyer.graphicaldrawing.TSENode;

import java.util.ArrayList;

public interface DrawHandler {
    ArrayList<TSENode> draw(FlowElement e);
}
