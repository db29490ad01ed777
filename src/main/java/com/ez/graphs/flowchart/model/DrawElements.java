/*
 * Dispatches drawing of the parsed flow tree. doDraw looks up a handler by the element's
 * lowercased type and delegates to it, and handlers call doDraw back for their children, so
 * drawing recurses down the tree. Handlers read the graph model from a static field that
 * setGraphModel fills, so it must be set before the first doDraw call.
 */
package com.ez.graphs.flowchart.model;

import com.ez.graphs.flowchart.FlowchartGraphModel;
import com.tomsawyer.graphicaldrawing.TSENode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DrawElements {

  public static final String COPYRIGHT = "\n\nLicensed Materials - Property of Acme Systems\n5737-B16\n\ufffd\ufffd Copyright Acme Systems 2003, 2016.\nUS Government Users Restricted Rights - Use, duplication or disclosure\nrestricted by GSA ADP Schedule Contract with Acme Systems.\n\n";

  private static final Logger L = LoggerFactory.getLogger(DrawElements.class);
  
  /**
   * Shared by every handler and every DrawElements instance; the latest setGraphModel call
   * replaces it for all of them.
   */
  static FlowchartGraphModel flowModel;
  static Map<String, DrawHandler> handlers = new HashMap<String, DrawHandler>(){{
    put("program", new ProgramHandler());
    put("section", new SectionHandler());
    put("paragraph", new ParagraphHandler());
    put("ifstatement", new IfHandler());
    put("then", new BlockHandler());
    put("else", new BlockHandler());
    put("statement", new StatementHandler());
    put("exitstatement", new StatementHandler());
    put("flowcontrolstatement", new StatementHandler());
    put("labelstatement", new StatementHandler());
    put("whilestate", new WhileHandler());
    put("switchstate", new SwitchHandler());
    put("performvartimesstate", new RepeatHandler());
    put("case", new CaseHandler());
  }};

  /**
   * A type with no entry in handlers yields an empty list, which the block, case and paragraph
   * handlers skip when chaining.
   */
  public static ArrayList<TSENode> doDraw(FlowElement element) {
    L.debug("element: " + element.getType().toLowerCase());
    DrawHandler handler = handlers.get(element.getType().toLowerCase());
    if (handler == null) {
      L.debug("element not handled " + element.getType());
      return new ArrayList<TSENode>();
    } else {
      return handler.draw(element);
    }
  }
  
  public void setGraphModel(FlowchartGraphModel flowModel) {
    DrawElements.flowModel = flowModel;
  }
 

}
