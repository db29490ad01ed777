/*
 * Draws a while loop and returns its start and end point nodes. The body statements are drawn
 * first and chained last-to-first; then a start point, the while node and an end point are
 * created, with edges running from start to while to end. With a body, the while node also links
 * to the first body node with edge type 6, and the last body node links back to the start point
 * with a WHILE-typed edge. applyConstraintsForWhile is a separate static helper that adds layout
 * constraints over these nodes.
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

class WhileHandler implements DrawHandler {

  private static final Logger L = LoggerFactory.getLogger(WhileHandler.class);

  @Override
  public ArrayList<TSENode> draw(FlowElement element)
  {
    ArrayList<TSENode> ret = new ArrayList<TSENode>();

    List<FlowElement> stmts = element.getStatements();

    // draw statements: begin section
    ArrayList<TSENode> tResult = new ArrayList<TSENode>();
    if (stmts != null && stmts.size() > 0)
    {
      TSENode oldnode = null;
      TSEGraph graph = DrawElements.flowModel.getGraph();
      for (FlowElement elem : stmts)
      {
        // Each nested result must be non-empty, because get(0) throws otherwise.
        ArrayList<TSENode> res = DrawElements.doDraw(elem);
        tResult.addAll(res);
        TSENode first = res.get(0);
        if (oldnode != null)
        {
          L.debug("draw edge: " + oldnode.getName() + " to " + "first");
          graph.addEdge(oldnode, first);
        }
        oldnode = res.get(res.size() - 1);
      }
    }
    // draw statements; end section

    TSEGraph graph = DrawElements.flowModel.getGraph();

    // draw the begin-point
    L.debug("draw start while");
    TSENode startNode = DrawElements.flowModel.createPointNode();
    ret.add(startNode);

    // draw the while node
    L.debug("draw while node");
    TSENode whileNode = DrawElements.flowModel.createNode(element);

    if (!tResult.isEmpty()) // edges to/from while_stmt Node only if it has statements under it
    {
      L.debug("draw edge to first while node");
      TSENode firstNode = tResult.get(0);
      TSEEdge edge = (TSEEdge) graph.addEdge(whileNode, firstNode);
      GraphUtils.setType(edge, 6);

      L.debug("draw edge to from last while to begin point");
      TSENode lastNode = tResult.get(tResult.size() - 1);
      // The back edge targets the start point rather than the while node, so the loop re-enters
      // through the start-to-while edge.
      edge = (TSEEdge) graph.addEdge(lastNode, startNode);

      GraphUtils.setType(edge, GraphUtils.WHILE);
    }

    // draw the end-point
    L.debug("draw end while");
    TSENode endNode = DrawElements.flowModel.createPointNode();
    ret.add(endNode);

    // create the edge from beginPoint to while node.
    graph.addEdge(startNode, whileNode);

    // create the edge from while node to the end-point
    graph.addEdge(whileNode, endNode);

    return ret;
  }

  /**
   * Requests separation constraints, each with value 3, from start to while, from while to the
   * body nodes in eResult, and from the body to the end point. When eResult is null the body is
   * skipped, giving start to while to end.
   */
  public static void applyConstraintsForWhile(AnalysisGraphManager graphManager, TSENode whileNode,
      ArrayList<TSENode> eResult, TSENode startNode, TSENode endNode)
  {
    List l1 = new ArrayList();
    List l2 = new ArrayList();
    List l3 = new ArrayList();
    List l4 = new ArrayList();

    l1.add(whileNode);
    l3.add(endNode);
    l4.add(startNode);

    if (eResult != null)
    {

      if (eResult != null)
      {
        l2.addAll(eResult);
      }

      GraphUtils.applySeparationConstraint(graphManager, l4, l1, 3);
      GraphUtils.applySeparationConstraint(graphManager, l1, l2, 3);
      GraphUtils.applySeparationConstraint(graphManager, l2, l3, 3);
    }
    else
    {
      GraphUtils.applySeparationConstraint(graphManager, l4, l1, 3);

      GraphUtils.applySeparationConstraint(graphManager, l1, l3, 3);
    }
    // l1 grows to hold while, end and start only after the separations above, which used it with
    // the while node alone; the alignment then covers all three.
    l1.add(endNode);

    l1.add(startNode);

    GraphUtils.applyAlignmentConstraint(graphManager, l1, 0);

    // separate the loop body elements from the aligned while, start and end nodes
    if (eResult != null)
    {
      l2.clear();
      l2.addAll(eResult);
      // The body list is rebuilt, then separated from the aligned group with value 0.
      GraphUtils.applySeparationConstraint(graphManager, l1, l2, 0);
    }
  }

}
