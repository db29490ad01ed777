/*
 * Draws one case of a switch: a node for the case itself, its statements chained in order, and a
 * point node that closes the case. Returns the case node followed by the end point node.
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

class CaseHandler implements DrawHandler {

  private static final Logger L = LoggerFactory.getLogger(RepeatHandler.class);
  
  @Override
  public ArrayList<TSENode> draw(FlowElement element) {
    ArrayList<TSENode> ret = new ArrayList<TSENode>();
    TSENode caseNode = DrawElements.flowModel.createNode(element);
    TSEGraph graph = DrawElements.flowModel.getGraph();
    
    List<FlowElement> caseElems = element.getStatements();
    ArrayList<TSENode> eResult = new ArrayList<TSENode>();
    // Every node each statement returns is collected into eResult, but consecutive statements are
    // joined only from last node to first node; statements that draw nothing are skipped.
    if (caseElems != null && !caseElems.isEmpty()) { 
      TSENode oldnode = null;
      
      for (FlowElement caseElem : caseElems) {
        ArrayList<TSENode> res = DrawElements.doDraw(caseElem);
        eResult.addAll(res);

        if (res.isEmpty()) {
          continue;
        }
        TSENode frst = res.get(0);
        if (oldnode != null) {
          L.debug("draw edge: "+oldnode.getName()+" to "+"first");
          graph.addEdge(oldnode, frst);
        }
        oldnode = res.get(res.size() - 1);
      }      
    }
    TSENode endNode = DrawElements.flowModel.createPointNode();
    // The case node always gets a direct edge to the end point, so the case is closed even when
    // none of its statements draws a node.
    graph.addEdge(caseNode, endNode);
  
    ret.add(caseNode); 
    
    // eResult.get(0) is the first node of the first drawn statement and its last element is the
    // last node of the last drawn one, so these two typed edges bracket the whole chain.
    if (!eResult.isEmpty()) {
      L.debug("draw edge to case node");
      TSENode firstNode = eResult.get(0);
      TSEEdge edge1 = (TSEEdge) graph.addEdge(caseNode, firstNode);
      GraphUtils.setType(edge1, 6);
        
      L.debug("draw edge to from last node to end point");
      TSENode lastNode  = eResult.get(eResult.size() - 1);
      edge1 = (TSEEdge) graph.addEdge(lastNode, endNode);
      GraphUtils.setType(edge1, 7);
    }
    
    ret.add(endNode);
    
    return ret;
  }
}
