/*
 * Draws a repeat loop into the shared flow model graph and returns its entry node and exit point.
 * The repeat node is created first, then each body statement is drawn through DrawElements.doDraw
 * and chained last-to-first. Afterwards the repeat node links to the first body node, the last
 * body node links to a new point node, and that point node links back to the repeat node with a
 * WHILE-typed edge. With no body, the repeat node links straight to the point node. The returned
 * list always holds exactly the repeat node followed by the end point.
 */
package com.ez.graphs.flowchart.model;

import com.ez.graphs.flowchart.utils.GraphUtils;
import com.ez.workspace.analysis.graph.AnalysisGraphManager;
import com.tomsawyer.graphicaldrawing.TSEEdge;
import com.tomsawyer.graphicaldrawing.TSEGraph;
import com.tomsawyer.graphicaldrawing.TSENode;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

class RepeatHandler implements DrawHandler {

  private static final Logger L = LoggerFactory.getLogger(RepeatHandler.class);

  @Override
  public ArrayList<TSENode> draw(FlowElement element)
  {
    ArrayList<TSENode> ret = new ArrayList<TSENode>();

    // draw repeat node
    L.debug("draw repeat node");
    TSENode repeatNode = DrawElements.flowModel.createNode(element);
    ret.add(repeatNode);

    // draw statements: begin section
    ArrayList<TSENode> tResult = new ArrayList<TSENode>();
    List<FlowElement> stmts = element.getStatements();
    TSEGraph graph = DrawElements.flowModel.getGraph();
    if (stmts != null && stmts.size() > 0)
    {
      TSENode oldnode = null;
      for (FlowElement elem : stmts)
      {
        ArrayList<TSENode> res = DrawElements.doDraw(elem);
        tResult.addAll(res);
        // Each nested result must hold at least one node, because get(0) throws on an empty list.
        TSENode first = res.get(0);
        if (oldnode != null)
        {
          L.debug("draw edge: " + oldnode.getName() + " to " + "first");
          graph.addEdge(oldnode, first);
        }
        // The next statement's first node is joined to this statement's last node, so statements
        // with results [a1, a2] and [b1] give the edge a2 to b1.
        oldnode = res.get(res.size() - 1);
      }
    }
    // draw statements; end section

    // draw the end-node
    TSENode endNode = DrawElements.flowModel.createPointNode();
    if (!tResult.isEmpty()) // edges to/from repeat Node only if it has statements under it
    {
      L.debug("draw edge to repeat node");
      TSENode firstNode = tResult.get(0);
      graph.addEdge(repeatNode, firstNode);

      // Both branches yield the last node added to tResult, which is the final node of the last
      // statement's result.
      TSENode lastNode = tResult.size() == 1 ? firstNode : tResult.get(tResult.size() - 1);
      graph.addEdge(lastNode, endNode);

      // back edge from End to Repeat
      TSEEdge edge2 = (TSEEdge) graph.addEdge(endNode, repeatNode);
      GraphUtils.setType(edge2, GraphUtils.WHILE);

      // applying constraints
      L.debug("apply vertical constraints");
      List l1 = new ArrayList();
      List l2 = new ArrayList();
      List l3 = new ArrayList();

      l1.add(repeatNode);
      l2.add(firstNode);
      l3.add(endNode);

      AnalysisGraphManager graphManager = (AnalysisGraphManager) DrawElements.flowModel.getGraphManager();
      // Requests separation constraints, each with value 3, first between the repeat node and the
      // first body node, then between that node and the end point.
      GraphUtils.applySeparationConstraint(graphManager, l1, l2, 3);
      GraphUtils.applySeparationConstraint(graphManager, l2, l3, 3);
    }
    else
    {
      // add edge only to End node
      graph.addEdge(repeatNode, endNode);
    }

    // add the last node to result
    ret.add(endNode);

    return ret;
  }
}
