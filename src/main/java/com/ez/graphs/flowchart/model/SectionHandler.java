package com.ez.graphs.flowchart.model;

import com.ez.graphs.flowchart.utils.GraphUtils;
import com.ez.workspace.analysis.graph.AnalysisGraphManager;
import com.tomsawyer.graphicaldrawing.TSEGraph;
import com.tomsawyer.graphicaldrawing.TSENode;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Draws a section and its paragraphs. The section node itself is not in the result: the result
 * starts with the first paragraph's entry node. It also holds each paragraph exit that is an exit
 * statement or dead code, plus the final paragraph's exit. No statements give an empty result.
 */
class SectionHandler implements DrawHandler {

  private static final Logger L = LoggerFactory.getLogger(SectionHandler.class);

  @Override
  public ArrayList<TSENode> draw(FlowElement element)
  {
    ArrayList<TSENode> ret = new ArrayList<TSENode>();

    List<FlowElement> stmts = element.getStatements();

    L.debug("create section node");

    Properties pr = element.getProperties();
    String name = pr.getProperty("Name");

    SourceInfo si = element.getSourceInfo();
    // The Name property becomes the source text before the node is created from the element.
    si.setText(name);
    TSENode sectionNode = DrawElements.flowModel.createNode(element);

    AnalysisGraphManager graphManager = (AnalysisGraphManager) DrawElements.flowModel.getGraphManager();
    if (stmts != null)
    {
      ArrayList<TSENode> prevL = new ArrayList<TSENode>();// elements for establish the constraint

      TSENode last = null;
      TSENode first = null;
      TSEGraph graph = DrawElements.flowModel.getGraph();
      for (FlowElement fe : stmts)
      {
        ArrayList<TSENode> sResult = DrawElements.doDraw(fe);
        TSENode paragraphNode = sResult.get(0);
        if (first == null)
        {
          first = paragraphNode;
          ret.add(first);

          // create the edge from section to first paragraph
          graph.addEdge(sectionNode, paragraphNode);
          L.debug("draw edge to paragraph");
        }

        if (last != null)
        {
          // create the edge from the last node of the previous paragraph to this paragraph
          graph.addEdge(last, paragraphNode);
          L.debug("draw edge to paragraph");
        }
        else
        {
          // no edge from the previous paragraph:
          // establish the vertical constraint to the last node from previous paragraph
          if (!prevL.isEmpty())
          {
            // Only a paragraph that follows one closed by an exit statement or dead code gets
            // here; the first paragraph has an empty prevL.
            List l1 = new ArrayList();
            l1.add(prevL.get(prevL.size() - 1));
            List l2 = new ArrayList();
            l2.add(paragraphNode);
            GraphUtils.applySeparationConstraint(graphManager, l1, l2, 3);
          }
        }
        last = sResult.get(sResult.size() - 1);
        // A null last marks the paragraph as closed: the next paragraph gets no incoming edge,
        // only a separation constraint below this one.
        if (last.hasAttribute("exitstatement") || last.hasAttribute("IS_DEAD_CODE"))
        {
          ret.add(last);
          // last is already included in result; no need to edges nor constraint anymore
          last = null;
        }

        prevL = sResult;
      }
      if (last != null)
      {
        ret.add(last);
      }
    }

    return ret;
  }

}
