/*
 * Draws a simple statement as a single node in the shared flow model and returns it alone, so that
 * node is both the entry and the exit for callers that chain results.
 */
package com.ez.graphs.flowchart.model;

import com.tomsawyer.graphicaldrawing.TSENode;

import java.util.ArrayList;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

class StatementHandler implements DrawHandler {

  private static final Logger L = LoggerFactory.getLogger(StatementHandler.class);

  @Override
  public ArrayList<TSENode> draw(FlowElement element)
  {
    ArrayList<TSENode> ret = new ArrayList<TSENode>();

    // just draw the statement
    L.debug("draw statement");
    TSENode stmtNode = DrawElements.flowModel.createNode(element);
    ret.add(stmtNode);

    return ret;
  }

}
