/*
 * Orders flowchart nodes by their displayed text, used to sort nodes before writing them out.
 */
package com.ez.graphs.flowchart;

import com.tomsawyer.graphicaldrawing.TSENode;

import java.util.Comparator;

class TSENodeComparator implements Comparator<TSENode> {

	@Override
	public int compare(final TSENode firstNode, final TSENode scndNode) {

		return firstNode.getText().compareTo(scndNode.getText());
	}
}
