/*
 * Turns mouse actions on dataset flow graph nodes into workbench selections. A plain selection
 * does nothing, and a properties request publishes the node's mainframe id through the select job.
 * containsInput checks an object against the analysis input list. selectJob and analysis come from
 * the graph job's buildComponents.
 */
package com.ez.graphs.dataset;

import com.ez.internal.analysis.config.inputs.EZObjectType;
import com.ez.internal.id.EZEntityID;
import com.ez.workspace.analysis.graph.mouseHook.GraphMouseActionsHookAdapter;
import com.ez.workspace.model.segments.EZSourceMainframeNodeIdSg;
import com.tomsawyer.graphicaldrawing.TSENode;

import java.util.List;

import org.eclipse.jface.viewers.StructuredSelection;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * DatasetFlow Graph mouse hooks
 *
 */
@Deprecated
public class DatasetFlowGraphMouseActionsHook extends GraphMouseActionsHookAdapter {
	private static final Logger L = LoggerFactory.getLogger(DatasetFlowGraphMouseActionsHook.class);

	private EZEntityID entityId;

	public DatasetFlowGraphMouseActionsHook(EZEntityID entityId) {
		super();
		this.entityId = entityId;
	}

	@Override
	public void makeSelection(TSENode node) {
	}

	@Override
	public void makeSelection4Properties(TSENode node) {
		// The "Node_Mainframe" attribute is wrapped as a single-segment EZEntityID; a node without
		// it publishes an empty selection, which clears the properties view.
		Object res = node.getAttributeValue("Node_Mainframe");
		if (res != null) {
			EZEntityID id = new EZEntityID();
			EZSourceMainframeNodeIdSg sg = new EZSourceMainframeNodeIdSg(res);
			id.addSegment(sg);
			selectJob.setSelection(new StructuredSelection(id));
			selectJob.schedule();
		} else {
			selectJob.setSelection(new StructuredSelection());
			selectJob.schedule();
		}
	}
	
	public boolean containsInput(EZObjectType objType) {
		boolean sameInput = false;
		List inputs = (List) analysis.getContextListValue("input_list");
		EZEntityID id = objType.getEntID();
		// Match uses EZEntityID equality through List.contains against the "input_list" context
		// value.
		if(inputs.contains(id)){
			sameInput = true;
		}
		return sameInput;
	}	

}
