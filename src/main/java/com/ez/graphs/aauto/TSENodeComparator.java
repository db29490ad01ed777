/*
 * Orders drawing nodes by comparing their text labels with compareTo, so sorting follows the
 * text's natural order.
 */
package com.ez.graphs.aauto;

import com.tomsawyer.graphicaldrawing.TSENode;

import java.util.Comparator;

class TSENodeComparator implements Comparator<TSENode> {
  @Override
  public int compare(TSENode firstNode, TSENode secondNode) {
    return firstNode.getText().compareTo(secondNode.getText());
  }
}
