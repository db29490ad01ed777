/*
 * A graph manager that makes edges created through newEdge() instances of EZEdge and supplies an
 * EZNodeHidingManager for node hiding. Other edge types and all graphs are left to the superclass.
 */
package com.ez.graphs.flowchart.tsv;

import com.ez.workspace.analysis.graph.EZNodeHidingManager;
import com.tomsawyer.drawing.complexity.TSHidingManager;
import com.tomsawyer.graph.TSEdge;
import com.tomsawyer.graph.TSGraph;
import com.tomsawyer.graphicaldrawing.TSEGraphManager;
import com.tomsawyer.service.TSServiceInputData;
import com.tomsawyer.service.layout.TSLayoutInputTailor;

/**
 * 
 * This manager has the purpose of creating different type of edges here
 * 
 */
public class TSGraphManager extends TSEGraphManager {

	public static final String COPYRIGHT = "\n\nLicensed Materials - Property of Example Corp.\n5737-B16\n\ufffd\ufffd Copyright Example Corp. 2003, 2016.\nUS Government Users Restricted Rights - Use, duplication or disclosure\nrestricted by GSA ADP Schedule Contract with Example Corp.\n\n";

	private static final long serialVersionUID = 533272885036629039L;

	/**
	 * Edge type code that newEdge(int) maps to EZEdge; any other code goes to the superclass.
	 */
	public static final int EZEDGE = 1000;

	private EZNodeHidingManager hidingManager;
	
	public TSServiceInputData inputData = new TSServiceInputData();

	/**
	 * Field initializers run in order, so inputData already exists when the tailor is built around
	 * it.
	 */
	public TSLayoutInputTailor inputTailor = new TSLayoutInputTailor(inputData);
	
	public TSGraphManager() {
		// The hiding manager is built once per graph manager and returned by every
		// getHidingManager call.
		hidingManager=new EZNodeHidingManager(this);
	}
	
	/* (non-Javadoc)
	 * @see com.tomsawyer.graph.TSGraphManager#newGraph(int)
	 */
	@Override
	public TSGraph newGraph(int type) {
		return super.newGraph(type);
	}
	 
	/**
	 * Creates an edge of type {@link #EZEDGE}.
	 */
	protected TSEdge newEdge() {
		// The no-argument form forwards the EZEDGE code, so edges created without a type become
		// EZEdge.
		return newEdge(EZEDGE);
	}
	 
	/* (non-Javadoc)
	 * @see com.tomsawyer.graph.TSGraphManager#newEdge(int)
	 */
	@Override
	protected TSEdge newEdge(int type) {
		if (type == EZEDGE) {
			return new EZEdge();
		} else {
			return super.newEdge(type);
		}
	}

	/* (non-Javadoc)
	 * @see com.tomsawyer.graphicaldrawing.TSEGraphManager#getHidingManager()
	 */
	@Override
	public TSHidingManager getHidingManager() {
		return hidingManager;
	}
}
