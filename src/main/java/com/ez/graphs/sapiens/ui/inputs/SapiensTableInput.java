/*
 * Input for a Sapiens physical table. Unlike the other inputs, its id segment and list name use
 * only the root id and name, not the number. It returns the "SAPIENS_PhysicalDBTable" icon and the
 * tableType code.
 */
package com.ez.graphs.sapiens.ui.inputs;

import com.ez.graphs.internal.Messages;
import com.ez.internal.id.EZSegment;
import com.ez.report.application.ui.PluginImages;
import com.ez.workspace.model.segments.EZSapiensTableIDSg;

import org.eclipse.jface.resource.ImageDescriptor;

public class SapiensTableInput extends SapiensBaseInput
{

	public SapiensTableInput(String rootId, String tNo, String tName)
	{
		super(rootId, tNo, tName);
	}

	@Override
	public EZSegment getEZIdSegment()
	{
		if (ezSegment == null)
		{
			// The number is stored by the base class but left out of the segment. The root id and
			// name alone identify the table. The segment is built once and then reused.
			ezSegment = new EZSapiensTableIDSg(rootId, name);
		}
		return ezSegment;
	}

	/* (non-Javadoc)
	 * @see com.ez.graphs.sapiens.ui.inputs.SapiensBaseInput#getTypeImageDescriptor()
	 */
	@Override
	public ImageDescriptor getTypeImageDescriptor()
	{
		return PluginImages.getDescriptor("SAPIENS_PhysicalDBTable");
	}

	/* (non-Javadoc)
	 * @see com.ez.graphs.sapiens.ui.inputs.SapiensBaseInput#getTypeText()
	 */
	@Override
	public String getTypeText()
	{
		return Messages.getString(SapiensTableInput.class, "type.text");
	}

	@Override
	public String getListableName()
	{
		// Overrides the base label to drop the number. For example, type text "Table" and name "
		// CUSTOMER " give "Table: CUSTOMER".
		return new StringBuilder(String.valueOf(this.getTypeText())).append(": ").append(name.trim()).toString();
	}

	@Override
	public Integer getTypeCode()
	{
		return tableType;
	}

}
