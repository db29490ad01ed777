/*
 * Sorts graph nodes by their display text using String.compareTo, so the order is lexicographic
 * and case-sensitive.
 */
package com.ez.graphs.programflow;

import com.tomsawyer.graphicaldrawing.TSENode;

import java.util.Comparator;

class TSENodeComparator implements Comparator<TSENode> {

  @Override
  public int compare(TSENode firstNode, TSENode secondNode) {
    return firstNode.getText().compareTo(secondNode.getText());
  }
}
