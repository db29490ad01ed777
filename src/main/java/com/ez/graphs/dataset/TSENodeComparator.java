package com.ez.graphs.dataset;

import com.tomsawyer.graphicaldrawing.TSENode;

import java.util.Comparator;

/**
 * Comparator class for nodes based on their text (name)
 * 
 *
 */
class TSENodeComparator implements Comparator<TSENode> {

	@Override
	public int compare(TSENode firstNode, TSENode secondNode) {
		// Orders nodes by text, case-sensitively; a node whose text is null makes this throw
		// NullPointerException.
		return firstNode.getText().compareTo(secondNode.getText());
	}

}
