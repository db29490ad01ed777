/*
 * Draws a switch node and its cases in sequence. The switch node links to the first case's node,
 * and each case's second returned node links to the next case's first node, forming a chain. It
 * returns the switch node plus, when there are cases, the second node of the last case.
 */
package com.ez.graphs.flowchart.model;

import com.tomsawyer.graphicaldrawing.TSEGraph;
import com.tomsawyer.graphicaldrawing.TSENode;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

class SwitchHandler implements DrawHandler {

  private static final Logger L = LoggerFactory.getLogger(SwitchHandler.class);

  @Override
  public ArrayList<TSENode> draw(FlowElement element)
  {
    ArrayList<TSENode> ret = new ArrayList<TSENode>();

    // draw the switch node
    L.debug("draw switch statement");
    TSENode switchNode = DrawElements.flowModel.createNode(element);
    ret.add(switchNode);

    // draw case stmts
    TSEGraph graph = DrawElements.flowModel.getGraph();
    List<FlowElement> stmts = element.getStatements();
    if (stmts != null && stmts.size() > 0)
    {
      TSENode first = null;
      TSENode last = null;

      // style is:
      //
      // cNode -> nextCaseNode
      // or
      // cNode -> contNode

      L.debug("cases");
      for (FlowElement elem : stmts) // for each case
      {
        ArrayList<TSENode> res = DrawElements.doDraw(elem);
        TSENode caseNode = res.get(0);
        // Each case result must contain at least two nodes; index 1 serves as the case's exit and
        // is not necessarily the result's last node.
        TSENode endNode = res.get(1);

        last = endNode;
        if (first == null)
        {
          graph.addEdge(switchNode, caseNode);
        }
        else
        {
          // Here first holds the previous case's exit node, so cases c1 and c2 give switch to c1
          // and exit(c1) to c2.
          graph.addEdge(first, caseNode);
        }
        first = endNode;
      }

      // add last element of statements.
      if (last != null)
      {
        ret.add(last);
      }
    }
    return ret;
  }
}
