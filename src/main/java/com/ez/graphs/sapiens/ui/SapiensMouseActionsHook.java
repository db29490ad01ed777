/*
 * Adjusts graph mouse handling for Sapiens nodes: plain selection does nothing, while the
 * properties selection wraps the node's "Sapiens_Node" attribute in an entity id and hands it to
 * the selection job. It also marks Sapiens members as having properties and checks the analysis
 * input list.
 */
package com.ez.graphs.sapiens.ui;

import com.ez.internal.analysis.config.inputs.EZObjectType;
import com.ez.internal.id.EZEntityID;
import com.ez.workspace.analysis.graph.mouseHook.GraphMouseActionsHookAdapter;
import com.ez.workspace.model.segments.EZSourceMainframeNodeIdSg;
import com.tomsawyer.graph.TSGraphMember;
import com.tomsawyer.graphicaldrawing.TSENode;

import java.util.List;

import org.eclipse.jface.viewers.StructuredSelection;

public class SapiensMouseActionsHook extends GraphMouseActionsHookAdapter{

	@Override
	public void makeSelection(final TSENode node) {
		// no selection is made for Sapiens nodes
	}
	
	@Override
	public void makeSelection4Properties(final TSENode node) {
		final EZEntityID id = new EZEntityID();
		// The attribute value becomes the only segment of a new EZEntityID; setSelection runs
		// before schedule so the job runs with this selection.
		final Object o = node.getAttributeValue("Sapiens_Node");
		final EZSourceMainframeNodeIdSg seg = new EZSourceMainframeNodeIdSg(o);
		id.addSegment(seg);

		this.selectJob.setSelection(new StructuredSelection(id));
		this.selectJob.schedule();
	}
	
	@Override
	public boolean containsInput(final EZObjectType objType) {
		boolean sameInput = false;
		// A missing "input_list" context value counts as not containing the input.
		final List inputs = analysis.getContextListValue("input_list");
		final EZEntityID id = objType.getEntID();
		if (inputs != null && inputs.contains(id)) {
			sameInput = true;
		}
		return sameInput;
	}

	@Override
	public Object overrideTSMemberAttribute(TSGraphMember tsMember, String attr) {
		// The flag is set only when it is absent, so a value already on a member is kept; super
		// then reads the attribute with the flag in place.
		if (
				"HAS_PROPERTIES_IN_PROPVIEW".equals(attr) 
				&& ! tsMember.hasAttribute(attr)
				&& tsMember.hasAttribute("Sapiens_Node")
		) {
			tsMember.setAttribute("HAS_PROPERTIES_IN_PROPVIEW", Boolean.TRUE);
		}
		return super.overrideTSMemberAttribute(tsMember, attr);
	}
}
