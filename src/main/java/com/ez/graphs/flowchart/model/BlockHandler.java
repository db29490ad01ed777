/*
 * Draws the statements of a then or else block as one chain. Each child is drawn through
 * DrawElements.doDraw, and the last node of one child is linked by an edge to the first node of
 * the next. The block reports only the chain's first and last nodes to its caller.
 */
package com.ez.graphs.flowchart.model;

import com.tomsawyer.graphicaldrawing.TSEGraph;
import com.tomsawyer.graphicaldrawing.TSENode;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

class BlockHandler implements DrawHandler {

  private static final Logger L = LoggerFactory.getLogger(BlockHandler.class);
  
  @Override
  public ArrayList<TSENode> draw(FlowElement element) {
    ArrayList<TSENode> ret = new ArrayList<TSENode>();
    List<FlowElement> stmts = element.getStatements();

    if (stmts != null) {
      TSENode firstN = null;
      TSENode last = null;
      TSENode oldnode = null;
 
      TSEGraph graph = DrawElements.flowModel.getGraph();
      
      for (FlowElement fe : stmts) {
        ArrayList<TSENode> sResult = DrawElements.doDraw(fe);
        // A statement that draws no nodes is skipped and left out of the chain.
        if (sResult.isEmpty()) {
          continue;
        }
        TSENode first = sResult.get(0);
        // firstN is set only once, from the first child that drew anything.
        if (firstN == null) {
          firstN = first;
          ret.add(firstN);
        }
        last = sResult.get(sResult.size() - 1);

        if (oldnode != null) {
          L.debug("draw edge: "+oldnode.getName()+" to "+"first");
          graph.addEdge(oldnode ,first);
        }
        oldnode = last;
      }
      // One drawn node is returned twice, as both first and last; with no drawn children the list
      // stays empty.
      if (last != null) {
        ret.add(last);
      }
      return ret;
    } else {
      return ret;
    }
  }

}
