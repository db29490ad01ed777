/*
 * Draws the program's top-level children in order without linking them by edges. Instead, each
 * consecutive pair gets a separation constraint from the last node of the previous result to the
 * first node of the next. Returns the first node of the first child and the last node of the last
 * child.
 */
package com.ez.graphs.flowchart.model;

import com.ez.graphs.flowchart.utils.GraphUtils;
import com.ez.workspace.analysis.graph.AnalysisGraphManager;
import com.tomsawyer.graphicaldrawing.TSENode;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

class ProgramHandler implements DrawHandler {

  private static final Logger L = LoggerFactory.getLogger(ProgramHandler.class);
  
  @Override
  public ArrayList<TSENode> draw(FlowElement element) {
    ArrayList<TSENode> ret = new ArrayList<TSENode>();
    List<FlowElement> stmts = element.getStatements();

    if (stmts != null) {
      ArrayList<TSENode> prevL = new ArrayList<TSENode>();
      TSENode firstNode = null;
      TSENode lastNode = null;
          
      for (FlowElement fe : stmts) {
        L.debug("handing section:");
        ArrayList<TSENode> sResult = DrawElements.doDraw(fe);
        // The result is read at index 0 with no empty check, so every child must draw at least one
        // node.
        TSENode sectionNode = sResult.get(0);
        if (firstNode == null) {
          firstNode = sectionNode;
          ret.add(firstNode);
        }
        
        // Skipped for the first child, since there is no previous result yet.
        if (!prevL.isEmpty()) {
          List l1 = new ArrayList();
          l1.add(prevL.get(prevL.size() -1));
          List l2 = new ArrayList();
          l2.add(sectionNode);
          
          AnalysisGraphManager graphManager = (AnalysisGraphManager) DrawElements.flowModel.getGraphManager();
          
          GraphUtils.applySeparationConstraint(graphManager, l1, l2, 3);
        }
        
        prevL = sResult;
        lastNode = sResult.get(sResult.size() - 1);
      }
      if (lastNode != null) {
        ret.add(lastNode);
      }
      return ret;
    } else {
      return ret;
    }
  }
}
