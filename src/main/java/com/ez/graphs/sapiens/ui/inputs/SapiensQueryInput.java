/*
 * Input for a Sapiens query. Its EZSapiensQueryIDSg is made from the root id, name and number when
 * first requested, then cached. It supplies the "SAPIENS_Query" icon, a localized type text and
 * the queryType code.
 */
package com.ez.graphs.sapiens.ui.inputs;

import com.ez.graphs.internal.Messages;
import com.ez.internal.id.EZSegment;
import com.ez.report.application.ui.PluginImages;
import com.ez.workspace.model.segments.EZSapiensQueryIDSg;

import org.eclipse.jface.resource.ImageDescriptor;

public class SapiensQueryInput extends SapiensBaseInput
{

	public SapiensQueryInput(String rootId, String qNo, String qName)
	{
		super(rootId, qNo, qName);
	}

	@Override
	public EZSegment getEZIdSegment()
	{
		if (ezSegment == null)
		{
			// Built on the first call only. Every later call returns this segment.
			ezSegment = new EZSapiensQueryIDSg(rootId, name, no);
		}
		return ezSegment;
	}

	/* (non-Javadoc)
	 * @see com.ez.graphs.sapiens.ui.inputs.SapiensBaseInput#getTypeImageDescriptor()
	 */
	@Override
	public ImageDescriptor getTypeImageDescriptor()
	{
		return PluginImages.getDescriptor("SAPIENS_Query");
	}

	/* (non-Javadoc)
	 * @see com.ez.graphs.sapiens.ui.inputs.SapiensBaseInput#getTypeText()
	 */
	@Override
	public String getTypeText()
	{
		// Type label looked up under key "type.text" and used as the list name prefix.
		return Messages.getString(SapiensQueryInput.class, "type.text");
	}

	@Override
	public Integer getTypeCode()
	{
		return queryType;
	}

}
