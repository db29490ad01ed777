/*
 * Lists the node kinds shown in the job-flow legend, each with a node class, a label from
 * Messages, a colorbox image path and a TSEColor. JobFlowGraphJob sorts the model's legend node
 * types by label and places each one's colorbox image. getGraphImagePath and getLegendImagePath
 * return null for every constant.
 */
package com.ez.graphs.jobflow;

import com.ez.cobol.callgraph.nodes.JCLJobNode;
import com.ez.graphs.internal.Messages;
import com.ez.workspace.analysis.graph.model.IGraphNodeLegendInfo;
import com.tomsawyer.graphicaldrawing.awt.TSEColor;

/**
 * The Enum JobFlowgraphNodeLegendInfo.
 */
public enum JobFlowgraphNodeLegendInfo implements IGraphNodeLegendInfo {

   /**
    * JOB is the only constant tied to a node class, JCLJobNode. Every other constant passes null.
    */
   JOB(
         JCLJobNode.class,
         Messages.getString(JobFlowgraphNodeLegendInfo.class, "legend.label.job"),
         "icons/legend/ColorBrick_TSEPaleRed.gif",
         TSEColor.paleRed),
   /**
    * Each label is looked up in Messages once, when the enum class is initialised.
    */
   JOB_STEP_PROC(
         null,
         Messages.getString(JobFlowgraphNodeLegendInfo.class, "legend.label.jobStepWithinProcedure"),
         "icons/legend/ColorBrick_TSEPaleGreen.gif",
         TSEColor.paleGreen),
   JOB_STEP(
         null,
         Messages.getString(JobFlowgraphNodeLegendInfo.class, "legend.label.jobStep"),
         "icons/legend/ColorBrick_TSEDarkGreen.gif",
         TSEColor.darkGreen),
   COND_JOB_STEP_PROC_THEN(
         null,
         Messages.getString(JobFlowgraphNodeLegendInfo.class, "legend.label.conditionalJobStepWithinProcThen"),
         "icons/legend/ColorBrick_TSEPaleCyan.gif",
         TSEColor.paleCyan),
   COND_JOB_STEP_THEN(
         null,
         Messages.getString(JobFlowgraphNodeLegendInfo.class, "legend.label.conditionalJobStepThen"),
         "icons/legend/ColorBrick_TSEDarkCyan.gif",
         TSEColor.darkCyan),
   /**
    * This is the only constant whose color is built from explicit RGB values (180, 180, 180)
    * rather than a named TSEColor constant.
    */
   COND_JOB_STEP_PROC_ELSE(
         null,
         Messages.getString(JobFlowgraphNodeLegendInfo.class, "legend.label.conditionalJobStepWithinProcElse"),
         "icons/legend/ColorBrick_PaleGray.gif",
         new TSEColor(180, 180, 180)),
   COND_JOB_STEP_ELSE(
         null,
         Messages.getString(JobFlowgraphNodeLegendInfo.class, "legend.label.conditionalJobStepElse"),
         "icons/legend/ColorBrick_TSEDarkGray.gif",
         TSEColor.darkGray),
   CONDITIONAL_NODE(
         null,
         Messages.getString(JobFlowgraphNodeLegendInfo.class, "legend.label.conditionalNode"),
         "icons/legend/ColorBrick_TSEPaleBlue.gif",
         TSEColor.paleBlue);

   /**
    * Null for every constant except JOB, so callers of getNodeTypeClass must accept null.
    */
   private Class nodeTypeClass;

   private String legendLabel;

   private String colorboxImagePath;

   private TSEColor tseColor;

   /**
    * Instantiates a new job flowgraph node legend info.
    * 
    * @param nodeTypeClass
    *           the node type class
    * @param legendLabel
    *           the legend label
    * @param colorboxImagePath
    *           the colorbox image path
    * @param tseColor
    *           the tse color
    */
   JobFlowgraphNodeLegendInfo(Class nodeTypeClass, String legendLabel,
         String colorboxImagePath, TSEColor tseColor) {
      this.nodeTypeClass = nodeTypeClass;
      this.legendLabel = legendLabel;
      this.colorboxImagePath = colorboxImagePath;
      this.tseColor = tseColor;
   }

   @Override
   public Class getNodeTypeClass() {
      return nodeTypeClass;
   }

   /*
    * (non-Javadoc)
    * 
    * @see
    * com.ez.workspace.analysis.graph.model.IGraphNodeLegendInfo#getLegendLabel
    * ()
    */
   @Override
   public String getLegendLabel() {
      return legendLabel;
   }

   /*
    * (non-Javadoc)
    * 
    * @see com.ez.workspace.analysis.graph.model.IGraphNodeLegendInfo#
    * getColorboxImagePath()
    */
   @Override
   public String getColorboxImagePath() {
      return colorboxImagePath;
   }

   /*
    * (non-Javadoc)
    * 
    * @see
    * com.ez.workspace.analysis.graph.model.IGraphNodeLegendInfo#getTSEColor()
    */
   @Override
   public TSEColor getTSEColor() {
      return tseColor;
   }

   @Override
   public String getGraphImagePath() {
      // No graph image is given, and no legend image either; the legend uses the colorbox image
      // path.
      return null;
   }

   @Override
   public String getLegendImagePath() {
      return null;
   }

}
