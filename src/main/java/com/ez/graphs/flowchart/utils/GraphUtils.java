/*
 * Static helpers that shape flowchart drawings. They add alignment and separation layout
 * constraints around an if node, its branch nodes and its end node. They also style an edge by an
 * integer edge kind, attach new typed connectors to both of its nodes, and reroute an edge into
 * right-angle segments based on the sides its connectors report. setType must run before
 * setOrthogonalPath, because the rerouting casts the edge's connectors to EZConnector and reads
 * their sides.
 */
package com.ez.graphs.flowchart.utils;

import com.ez.graphs.flowchart.tsv.EZConnector;
import com.ez.workspace.analysis.graph.AnalysisGraphManager;
import com.tomsawyer.drawing.TSDGraphManager;
import com.tomsawyer.drawing.geometry.shared.TSConstPoint;
import com.tomsawyer.graph.TSGraphManager;
import com.tomsawyer.graphicaldrawing.TSEEdge;
import com.tomsawyer.graphicaldrawing.TSEGraph;
import com.tomsawyer.graphicaldrawing.TSENode;
import com.tomsawyer.graphicaldrawing.awt.TSEColor;
import com.tomsawyer.interactive.service.TSEAllOptionsServiceInputData;
import com.tomsawyer.service.layout.TSHierarchicalLayoutInputTailor;
import com.tomsawyer.service.layout.TSLayoutInputTailor;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class GraphUtils {
  public static final String COPYRIGHT = "\n\nLicensed Materials - Property of Example Vendor\n0000-X00\n(C) Copyright Example Vendor 2003, 2016.\nUS Government Users Restricted Rights - Use, duplication or disclosure\nrestricted by GSA ADP Schedule Contract with Example Vendor.\n\n";
  private static final Logger L = LoggerFactory.getLogger(GraphUtils.class);

  /**
   * Edge kinds accepted by setType; they select the color, style and connector types, and any
   * other value falls to the default case in both switches.
   */
  public static final int IF_THEN_BEGIN = 4;
  public static final int IF_THEN_END = 5;
  public static final int IF_ELSE_BEGIN = 6;
  public static final int IF_ELSE_END = 7;
  public static final int EMPTY_THEN = 8;
  public static final int EMPTY_ELSE = 9;

  public static final int FLOW_CONTROL = 10;
  public static final int WHILE = 11;
  public static final int GO_TO = 12;

	/*
	 * A constraint of the ALIGNMENT type aligns all nodes on the specified side
	 * of their respective bounding box . This type of constraint applies to a
	 * list of nodes.
	 */
  public static void applyAlignmentConstraint(AnalysisGraphManager graphManager, List nodes, int orientation) {
    // Both constraint helpers reuse the manager's shared input tailor and bind it to that manager
    // before each constraint is added; alignment value and priority are fixed at zero.
    TSLayoutInputTailor layoutInputTailor = graphManager.inputTailor;
    final int priority = 0;
    final int alignment = 0;
    layoutInputTailor.setGraphManager(graphManager);
    layoutInputTailor.addAlignmentConstraint(nodes, orientation, alignment, priority);
  }
  
	/* 
   * A constraint of the SEPARATION  type separates two node sets that are arranged 
   * vertically or horizontally. This constraint applies to two lists of nodes; 
   * one list corresponds to the first set to be separated and the other list corresponds to the second set. 
   * The order in which you list the node sets within lists is irrelevant.
   */
  public static void applySeparationConstraint(AnalysisGraphManager graphManager, List nodes, List otherNodes,
      int direction) {
    // Every separation added by this class uses a gap of 55 between the two node sets, at priority
    // zero.
    final int separation = 55;
    final int priority = 0;

    TSLayoutInputTailor layoutInputTailor = graphManager.inputTailor;

    layoutInputTailor.setGraphManager(graphManager);
    layoutInputTailor.addSeparationConstraint(nodes, otherNodes, direction, separation, priority);
  }

  /**
   * Lays out one if construct, where tResult and eResult are the then and else branch nodes and
   * either may be null; when both are given, each must hold at least one node because its first
   * element is read.
   */
  public static void applyConstraints(AnalysisGraphManager graphManager, TSENode ifNode, ArrayList<TSENode> tResult,
      ArrayList<TSENode> eResult, TSENode endNode) {
    List ifNodes = new ArrayList<TSENode>();
    List branchNodes = new ArrayList<TSENode>();
    List endNodes = new ArrayList<TSENode>();

    ifNodes.add(ifNode);
    endNodes.add(endNode);

    // With no branches the if node is separated directly from the end node; otherwise the combined
    // branch nodes sit between them, with the if node before the branches and the branches before
    // the end, all in direction 3.
    if (tResult == null && eResult == null) {
      applySeparationConstraint(graphManager, ifNodes, endNodes, 3);
    } else {
      if (tResult != null)
        branchNodes.addAll(tResult);
      if (eResult != null)
        branchNodes.addAll(eResult);

      applySeparationConstraint(graphManager, ifNodes, branchNodes, 3);
      applySeparationConstraint(graphManager, branchNodes, endNodes, 3);
    }

    // From here on, ifNodes holds both the if node and the end node, so the alignment and the
    // later separations treat that pair as one set.
    ifNodes.add(endNode);
    applyAlignmentConstraint(graphManager, ifNodes, 0);

    // The first nodes of the two branches are aligned with each other, using orientation 1, only
    // when both branches exist.
    if (tResult != null && eResult != null) {
      branchNodes.clear();
      branchNodes.add(tResult.get(0));
      branchNodes.add(eResult.get(0));
      applyAlignmentConstraint(graphManager, branchNodes, 1);
    }

    // The then nodes are listed first and the else nodes second against the if/end pair, so with
    // direction 0 the two branches are placed on opposite sides of that pair.
    if (tResult != null) {
      branchNodes.clear();
      branchNodes.addAll(tResult);
      applySeparationConstraint(graphManager, branchNodes, ifNodes, 0);
    }

    if (eResult != null) {
      branchNodes.clear();
      branchNodes.addAll(eResult);
      applySeparationConstraint(graphManager, ifNodes, branchNodes, 0);
    }

  }

  /**
   * Sets the color, dark red for FLOW_CONTROL and black otherwise, and sets edge style 3 for GO_TO
   * only, then attaches connectors for the same kind.
   */
  public static void setType(TSEEdge edge, int type){
    
    switch(type){
      case FLOW_CONTROL:
       edge.setAttribute("Color", TSEColor.darkRed);
       break;
      case GO_TO:
      edge.setAttribute("Edge_Style", 3);
      edge.setAttribute("Color", TSEColor.black);
      break;
      default:
        edge.setAttribute("Color", TSEColor.black);
      break;
    }       
    
    setConnectors(edge, type);
  }

  
  /**
   * Each call creates two new connectors and inserts them into the source and target nodes, so
   * calling it again on the same edge adds more connectors to those nodes. For example,
   * IF_ELSE_END gives a BOTTOM_TYPE source and an IF_ELSE target, and an unlisted kind gives a
   * BOTTOM_TYPE source and a LEFT_TYPE target.
   */
  private static void setConnectors(TSEEdge edge, int type){  
    int sConType = EZConnector.BOTTOM_TYPE, tConType = EZConnector.TOP_TYPE;
    
    switch (type) {
      case IF_THEN_BEGIN:
        sConType = EZConnector.IF_THEN;
        tConType = EZConnector.TOP_TYPE;        
        break;
      case IF_THEN_END:
        sConType = EZConnector.BOTTOM_TYPE;
        tConType = EZConnector.IF_THEN;        
        break;      
      case IF_ELSE_BEGIN:
        sConType = EZConnector.IF_ELSE;
        tConType = EZConnector.TOP_TYPE;
        break;
      case IF_ELSE_END:
        sConType = EZConnector.BOTTOM_TYPE;
        tConType = EZConnector.IF_ELSE;        
        break;
      case EMPTY_THEN:
        sConType = EZConnector.IF_THEN;
        tConType = EZConnector.IF_THEN;        
        break;
      case EMPTY_ELSE:
        sConType = EZConnector.IF_ELSE;
        tConType = EZConnector.IF_ELSE;        
        break;
      case FLOW_CONTROL:
        sConType = EZConnector.LEFT_TYPE;
        tConType = EZConnector.LEFT_TYPE;        
        break;
      case WHILE:
        sConType = EZConnector.RIGHT_TYPE;
        tConType = EZConnector.RIGHT_TYPE;        
        break;
      case GO_TO:
        sConType = EZConnector.LEFT_TYPE;
        tConType = EZConnector.LEFT_TYPE;        
        break;
      default:
        sConType = EZConnector.BOTTOM_TYPE;
        tConType = EZConnector.LEFT_TYPE;        
        break;
    }


    EZConnector sourceConnector = new EZConnector();    
    sourceConnector.setType(sConType);     
    TSENode sNode = (TSENode)edge.getSourceNode();
    sNode.insert(sourceConnector);
    
    EZConnector targetConnector = new EZConnector();    
    targetConnector.setType(tConType);
    TSENode tNode = (TSENode)edge.getTargetNode();
    tNode.insert(targetConnector);    

    
    edge.setSourceConnector(sourceConnector);
    edge.setTargetConnector(targetConnector);
    
  }

  
  /**
   * Uses a limit of 0, so when both connectors are on side 2 the vertical leg runs along x = 0.
   */
  public static void setOrthogonalPath(TSEEdge edge) {
    setOrthogonalPath(edge, 0);
  }

  /**
   * Both connectors must already be set and must be EZConnector instances, or the casts below
   * fail.
   */
  public static void setOrthogonalPath(TSEEdge edge, double limit) {
    TSConstPoint sourcePoint = edge.getSourcePoint();
    TSConstPoint targetPoint = edge.getTargetPoint();
    EZConnector sourceConnector = (EZConnector)edge.getSourceConnector();
    EZConnector targetConnector = (EZConnector)edge.getTargetConnector();    
    
    double targetY = ((TSENode)edge.getTargetNode()).getCenterY();

    // Endpoints that share an X or Y coordinate are already joined by one axis-aligned segment, so
    // no bends are added.
    if(sourcePoint.getX() == targetPoint.getX() || sourcePoint.getY() == targetPoint.getY())
      return;
    
    // When both ends are on side 2, the edge moves 30 units toward smaller Y from the source, then
    // across to x = limit, then along that X to the target's Y; here limit is an absolute X
    // coordinate.
    if(sourceConnector.getEdgeSide() == 2 && targetConnector.getEdgeSide() == 2){
      List<TSConstPoint> list = new ArrayList<TSConstPoint>();
      list.add(new TSConstPoint(sourcePoint.getX(), sourcePoint.getY()-30.0d));
      list.add(new TSConstPoint(limit, sourcePoint.getY()-30.0d));
      list.add(new TSConstPoint(limit, targetPoint.getY()));    
      edge.reroute(list);
    }else if(targetConnector.getEdgeSide() == 4 || targetConnector.getEdgeSide() == 8){      
      List<TSConstPoint> list = new ArrayList<TSConstPoint>();
      list.add(new TSConstPoint(targetPoint.getX(), sourcePoint.getY()));
      edge.reroute(list);
    }
    else if(targetConnector.getEdgeSide() == 1 || targetConnector.getEdgeSide() == 2){
      List<TSConstPoint> list = new ArrayList<TSConstPoint>();
      list.add(new TSConstPoint(sourcePoint.getX(), targetPoint.getY()));
      edge.reroute(list, true);      
    }

    // This check runs after the chain above, so when both connectors report side 1 this route
    // replaces the one set by the side 1 branch. Here limit is an offset subtracted from the
    // source X; for example, source X 100 and limit 20 put the vertical leg at x = 80.
    if(sourceConnector.getEdgeSide() == 1 && targetConnector.getEdgeSide() == 1){
      List<TSConstPoint> list = new ArrayList<TSConstPoint>();
      list.add(new TSConstPoint(sourcePoint.getX() -limit, sourcePoint.getY()));
      list.add(new TSConstPoint(sourcePoint.getX() -limit, targetPoint.getY()));
      edge.reroute(list);
    }      
  
  }

  /**
   * Builds a fresh hierarchical layout tailor over the edge's owning graph, makes hierarchical the
   * current layout style, and then sets the edge's source and target attachment sides.
   */
  private static void setAttachementOption(TSEEdge edge, int sourceSide, int targetSide){  
    TSEGraph eGraph = (TSEGraph) edge.getOwnerGraph();
    TSGraphManager gManager = eGraph.getOwnerGraphManager();
    TSEAllOptionsServiceInputData inputData = new TSEAllOptionsServiceInputData((TSDGraphManager) gManager);
    TSHierarchicalLayoutInputTailor tailor = new TSHierarchicalLayoutInputTailor(inputData);
    tailor.setGraph(eGraph);
    tailor.setAsCurrentLayoutStyle();
    
    tailor.setSourceAttachmentSide(edge, sourceSide);
    tailor.setTargetAttachmentSide(edge, targetSide);    
  }
}
