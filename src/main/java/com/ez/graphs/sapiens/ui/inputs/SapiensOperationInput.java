/*
 * Input for a Sapiens operation. Its id segment is built from the root id, name and number on
 * first request and reused afterwards. It supplies the "SAPIENS_Operation" icon, a localized type
 * text and the operationType code.
 */
package com.ez.graphs.sapiens.ui.inputs;

import com.ez.graphs.internal.Messages;
import com.ez.internal.id.EZSegment;
import com.ez.report.application.ui.PluginImages;
import com.ez.workspace.model.segments.EZSapiensOperationIDSg;

import org.eclipse.jface.resource.ImageDescriptor;

public class SapiensOperationInput extends SapiensBaseInput
{

	public SapiensOperationInput(String rootId, String opNo, String opName)
	{
		super(rootId, opNo, opName);
	}

	@Override
	public EZSegment getEZIdSegment()
	{
		if (ezSegment == null)
		{
			// Only the first call creates the segment. Every later call returns the same object.
			ezSegment = new EZSapiensOperationIDSg(rootId, name, no);
		}
		return ezSegment;
	}

	/* (non-Javadoc)
	 * @see com.ez.graphs.sapiens.ui.inputs.SapiensBaseInput#getTypeImageDescriptor()
	 */
	@Override
	public ImageDescriptor getTypeImageDescriptor()
	{
		return PluginImages.getDescriptor("SAPIENS_Operation");
	}

	/* (non-Javadoc)
	 * @see com.ez.graphs.sapiens.ui.inputs.SapiensBaseInput#getTypeText()
	 */
	@Override
	public String getTypeText()
	{
		// Looked up under key "type.text" for this class, then shown before the number in the
		// list.
		return Messages.getString(SapiensOperationInput.class, "type.text");
	}

	@Override
	public Integer getTypeCode()
	{
		return operationType;
	}

}
