/*
 * Input for a Sapiens form. It holds block and menu counters that are fixed at construction. The
 * counters are exposed through getters and passed onto the EZSapiensFormIDSg when that segment is
 * first built. The rest of the id comes from the root id, name and number. Its icon is
 * "SAPIENS_Form", and its type code is formType.
 */
package com.ez.graphs.sapiens.ui.inputs;

import com.ez.graphs.internal.Messages;
import com.ez.internal.id.EZSegment;
import com.ez.report.application.ui.PluginImages;
import com.ez.workspace.model.segments.EZSapiensFormIDSg;

import org.eclipse.jface.resource.ImageDescriptor;

public class SapiensFormInput extends SapiensBaseInput
{

	/**
	 * No setters exist, so the counters in the cached segment always match these fields.
	 */
	private Integer blockCounter;
	private Integer menuCounter;

	public SapiensFormInput(String rootId, String formNo, String formName, Integer blockCounter,
			Integer menuCounter)
	{
		super(rootId, formNo, formName);
		this.blockCounter = blockCounter;
		this.menuCounter = menuCounter;
	}

	@Override
	public EZSegment getEZIdSegment()
	{
		if (ezSegment == null)
		{
			// Built once from root id, name and number, then given both counters as they are,
			// including null. Every later call returns this same segment.
			ezSegment = new EZSapiensFormIDSg(rootId, name, no);
			((EZSapiensFormIDSg) ezSegment).setBlockCounter(blockCounter);
			((EZSapiensFormIDSg) ezSegment).setMenuCounter(menuCounter);
		}
		return ezSegment;
	}

	public Integer getBlockCounter()
	{
		return blockCounter;
	}

	public Integer getMenuCounter()
	{
		return menuCounter;
	}

	/* (non-Javadoc)
	 * @see com.ez.graphs.sapiens.ui.inputs.SapiensBaseInput#getTypeImageDescriptor()
	 */
	@Override
	public ImageDescriptor getTypeImageDescriptor()
	{
		return PluginImages.getDescriptor("SAPIENS_Form");
	}

	/* (non-Javadoc)
	 * @see com.ez.graphs.sapiens.ui.inputs.SapiensBaseInput#getTypeText()
	 */
	@Override
	public String getTypeText()
	{
		// Localized type label used at the front of the list name.
		return Messages.getString(SapiensFormInput.class, "type.text");
	}

	@Override
	public Integer getTypeCode()
	{
		return formType;
	}

}
