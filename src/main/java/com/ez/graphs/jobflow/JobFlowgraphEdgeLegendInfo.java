package com.ez.graphs.jobflow;

import com.ez.graphs.internal.Messages;
import com.ez.workspace.analysis.graph.model.IGraphEdgeLegendInfo;
import com.tomsawyer.graphicaldrawing.awt.TSEColor;

/**
 * The Enum JobFlowgraphEdgeLegendInfo.
 */
public enum JobFlowgraphEdgeLegendInfo implements IGraphEdgeLegendInfo {

   /**
    * The only edge type. Its label is resolved once, when the enum is initialized, so it keeps the
    * locale active at that moment. The black icon is meant to match TSEColor.black, so change both
    * together.
    */
   FLOW_PATH(Messages.getString(JobFlowgraphEdgeLegendInfo.class, "legend.label.flowPath"),
         "icons/legend/rightContinousArrow_Black.gif", TSEColor.black);

   private String legendLabel;

   private String legendImagePath;

   private TSEColor tseColor;

   /**
    * Instantiates a new job flowgraph edge legend info.
    * 
    * @param legendLabel
    *           the legend label
    * @param legendImagePath
    *           the legend image path
    * @param tseColor
    *           the tse color
    */
   JobFlowgraphEdgeLegendInfo(String legendLabel, String legendImagePath, TSEColor tseColor) {
      this.legendLabel = legendLabel;
      this.legendImagePath = legendImagePath;
      this.tseColor = tseColor;
   }

   /*
    * (non-Javadoc)
    * 
    * @see
    * com.ez.workspace.analysis.graph.model.IGraphEdgeLegendInfo#getLegendLabel
    * ()
    */
   @Override
   public String getLegendLabel() {
      return legendLabel;
   }

   /*
    * (non-Javadoc)
    * 
    * @see com.ez.workspace.analysis.graph.model.IGraphEdgeLegendInfo#
    * getLegendImagePath()
    */
   @Override
   public String getLegendImagePath() {
      return legendImagePath;
   }

   /*
    * (non-Javadoc)
    * 
    * @see
    * com.ez.workspace.analysis.graph.model.IGraphEdgeLegendInfo#getTSEColor()
    */
   @Override
   public TSEColor getTSEColor() {
      return tseColor;
   }

}
