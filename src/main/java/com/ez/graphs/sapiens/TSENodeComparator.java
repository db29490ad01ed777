/*
 * Orders drawing nodes by their text using case-sensitive String.compareTo; a node whose text is
 * null makes the comparison throw.
 */
package com.ez.graphs.sapiens;

import com.tomsawyer.graphicaldrawing.TSENode;

import java.util.Comparator;

class TSENodeComparator implements Comparator<TSENode>{
	
	@Override
	public int compare(TSENode firstNode, TSENode secondNode)
	{		
		return firstNode.getText().compareTo(secondNode.getText());	
	}	
	

}
