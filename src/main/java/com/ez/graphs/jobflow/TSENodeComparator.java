/*
 * Orders graph nodes by their text, using case-sensitive String.compareTo, for sorting nodes
 * alphabetically by label.
 */
package com.ez.graphs.jobflow;

import com.tomsawyer.graphicaldrawing.TSENode;

import java.util.Comparator;

/**
 * The Class TSENodeComparator.
 */
class TSENodeComparator implements Comparator<TSENode> {

   /*
    * (non-Javadoc)
    * 
    * @see java.util.Comparator#compare(java.lang.Object, java.lang.Object)
    */
   @Override
   public int compare(TSENode firstNode, TSENode secondNode) {
      return firstNode.getText().compareTo(secondNode.getText());
   }

}
