/*
 * Draws an if statement: an if node, then and else branches drawn from the first and second
 * children, and a point node where the branches meet. Each drawn branch is linked from the if node
 * to its first node and from its last node to the end point. An absent or empty branch becomes a
 * direct edge from the if node to the end point. Returns the if node and the end point.
 */
package com.ez.graphs.flowchart.model;

import com.ez.graphs.flowchart.utils.GraphUtils;
import com.tomsawyer.graphicaldrawing.TSEEdge;
import com.tomsawyer.graphicaldrawing.TSEGraph;
import com.tomsawyer.graphicaldrawing.TSENode;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

class IfHandler implements DrawHandler {

  private static final Logger L = LoggerFactory.getLogger(IfHandler.class);
  
  @Override
  public ArrayList<TSENode> draw(FlowElement element) {
    ArrayList<TSENode> ret = new ArrayList<TSENode>();
    List<FlowElement> stmts = element.getStatements();
    FlowElement tElem = null;
    FlowElement eElem = null;
    // Children are taken by position: the first is the then branch and a second, if present, the
    // else branch; any other count draws no branches.
    if (stmts.size() == 2) {
      tElem = stmts.get(0);
      eElem = stmts.get(1);
    } else {
      if (stmts.size() == 1) {
        tElem = stmts.get(0);
      } else {
        L.debug("if statement without THEN/ELSE ?");
      }
    }
    
    ArrayList<TSENode> tResult = null;
    if (tElem != null) {
      tResult = DrawElements.doDraw(tElem);
    }

    ArrayList<TSENode> eResult = null;
    if (eElem != null) {
      eResult = DrawElements.doDraw(eElem);
    }

    TSEGraph graph = DrawElements.flowModel.getGraph();
    L.debug("draw if node");
    TSENode ifNode = DrawElements.flowModel.createNode(element);
    ret.add(ifNode);
    
    L.debug("draw end if");
    TSENode endNode = DrawElements.flowModel.createPointNode();
    
    if ((tResult != null) && (!tResult.isEmpty())) {
      L.debug("draw edge to first then");
      TSENode thenNode = tResult.get(0);
      TSEEdge edge = (TSEEdge) graph.addEdge(ifNode, thenNode);
      GraphUtils.setType(edge, GraphUtils.IF_THEN_BEGIN);
      
      L.debug("draw edge to from last then to end point");
      TSENode lastNode  = tResult.get(tResult.size() - 1);
      edge = (TSEEdge) graph.addEdge(lastNode, endNode);
      GraphUtils.setType(edge, GraphUtils.IF_THEN_END);
    } else {
      // With neither branch drawn, this edge and the else fallback below add two parallel edges
      // from the if node to the end point.
      graph.addEdge(ifNode, endNode);
    }
    
    
    if ((eResult != null) && (!eResult.isEmpty())) {
      L.debug("draw edge to first else");
      TSENode elseNode = eResult.get(0);
      TSEEdge edge = (TSEEdge) graph.addEdge(ifNode, elseNode);
      GraphUtils.setType(edge, GraphUtils.IF_ELSE_BEGIN);
      
      L.debug("draw edge to from last else to end point");
      TSENode lastNode = eResult.get(eResult.size() - 1);
      edge = (TSEEdge) graph.addEdge(lastNode, endNode);
      GraphUtils.setType(edge, GraphUtils.IF_ELSE_END);      
    } else {
      graph.addEdge(ifNode, endNode);    
    }
    
    ret.add(endNode);
    return ret;
  }
}
