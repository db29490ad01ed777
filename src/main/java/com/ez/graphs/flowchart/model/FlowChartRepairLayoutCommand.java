/*
 * Moves nodes back to stored positions before the base command runs. Each node of the graph that
 * carries both layoutCenterX and layoutCenterY attributes has its center set to those values. Then
 * TSCommand's own doAction proceeds.
 */
package com.ez.graphs.flowchart.model;

import com.tomsawyer.drawing.TSDGraph;
import com.tomsawyer.graphicaldrawing.TSENode;
import com.tomsawyer.interactive.command.TSCommand;

import java.util.Iterator;

public class FlowChartRepairLayoutCommand extends TSCommand {

  public static final String COPYRIGHT = "\n\nLicensed Materials - Property of Acme Systems\n5737-B16\n\ufffd\ufffd Copyright Acme Systems 2003, 2016.\nUS Government Users Restricted Rights - Use, duplication or disclosure\nrestricted by GSA ADP Schedule Contract with Acme Systems.\n\n";
  
  private TSDGraph graph;
  
  public FlowChartRepairLayoutCommand(TSDGraph graph) {
    this.graph = graph;
  }
  
  @Override
  protected void doAction() throws Throwable {
    for (Iterator it = graph.nodes().iterator(); it.hasNext();) {
      TSENode node = (TSENode)it.next();
      
      Double centerXD = (Double) node.getAttributeValue("layoutCenterX");
      Double centerYD = (Double) node.getAttributeValue("layoutCenterY");
      
      // A node missing either attribute keeps its current center.
      if (centerXD != null && centerYD != null) {
        node.setCenterX(centerXD.doubleValue());
        node.setCenterY(centerYD.doubleValue());
      }
    }
    // Runs after the loop so the base action sees the restored centers.
    super.doAction();
  }
}
