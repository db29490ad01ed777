/*
 * Draws a paragraph as a node labeled with its Name attribute, followed by its statements chained
 * below it, starting with an edge from the paragraph node. Returns the paragraph node, then the
 * last drawn node if any statement drew one.
 */
package com.ez.graphs.flowchart.model;

import com.tomsawyer.graphicaldrawing.TSEGraph;
import com.tomsawyer.graphicaldrawing.TSENode;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

class ParagraphHandler implements DrawHandler {

  private static final Logger L = LoggerFactory.getLogger(ParagraphHandler.class);
  
  @Override
  public ArrayList<TSENode> draw(FlowElement element) {
    ArrayList<TSENode> ret = new ArrayList<TSENode>();
    List<FlowElement> stmts = element.getStatements();

    L.debug("draw paragraph");
    Properties pr = element.getProperties();
    String name = pr.getProperty("Name");
    // The label is written into the element's SourceInfo before the node is created from the
    // element.
    element.getSourceInfo().setText(name);
    TSENode paragNode = DrawElements.flowModel.createNode(element);
    ret.add(paragNode);
    
    TSENode last = null;
    if (stmts != null) {
      last = paragNode;
      TSEGraph graph = DrawElements.flowModel.getGraph();
      for (FlowElement fe : stmts) {
        ArrayList<TSENode> sResult = DrawElements.doDraw(fe);
        if (sResult.size() == 0)
        	continue;
        TSENode first = sResult.get(0);
        L.debug("draw edge: "+last+" to "+first);
        graph.addEdge(last ,first);        
        last = sResult.get(sResult.size() - 1);
      }
    }
    // A paragraph with nothing drawn returns only its own node, not the same node twice.
    if ((last != null) && (last != paragNode)) {
      ret.add(last);
    }
    return ret;
  }
}
