/*
 * Input for a Sapiens program. It builds and caches an EZSapiensProgramIDSg from the root id, name
 * and number. It returns the "SAPIENS_Program" icon, a localized type text and the prgType code.
 */
package com.ez.graphs.sapiens.ui.inputs;

import com.ez.graphs.internal.Messages;
import com.ez.internal.id.EZSegment;
import com.ez.report.application.ui.PluginImages;
import com.ez.workspace.model.segments.EZSapiensProgramIDSg;

import org.eclipse.jface.resource.ImageDescriptor;

public class SapiensProgramInput extends SapiensBaseInput
{

	public SapiensProgramInput(String rootId, String pNo, String pName)
	{
		super(rootId, pNo, pName);
	}

	@Override
	public EZSegment getEZIdSegment()
	{
		if (ezSegment == null)
		{
			// Created once on first request. Later calls reuse the cached instance.
			ezSegment = new EZSapiensProgramIDSg(rootId, name, no);
		}
		return ezSegment;
	}

	/* (non-Javadoc)
	 * @see com.ez.graphs.sapiens.ui.inputs.SapiensBaseInput#getTypeImageDescriptor()
	 */
	@Override
	public ImageDescriptor getTypeImageDescriptor()
	{
		return PluginImages.getDescriptor("SAPIENS_Program");
	}

	/* (non-Javadoc)
	 * @see com.ez.graphs.sapiens.ui.inputs.SapiensBaseInput#getTypeText()
	 */
	@Override
	public String getTypeText()
	{
		// Localized label under key "type.text", which getListableName puts ahead of the number
		// and name.
		return Messages.getString(SapiensProgramInput.class, "type.text");
	}

	@Override
	public Integer getTypeCode()
	{
		return prgType;
	}

}
