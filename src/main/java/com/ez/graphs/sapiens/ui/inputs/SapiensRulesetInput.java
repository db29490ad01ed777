/*
 * Input for a Sapiens ruleset. It lazily builds and caches an EZSapiensRulesetIDSg from the root
 * id, name and number. It provides the "SAPIENS_Ruleset" icon, a localized type text and the
 * rulesetType code.
 */
package com.ez.graphs.sapiens.ui.inputs;

import com.ez.graphs.internal.Messages;
import com.ez.internal.id.EZSegment;
import com.ez.report.application.ui.PluginImages;
import com.ez.workspace.model.segments.EZSapiensRulesetIDSg;

import org.eclipse.jface.resource.ImageDescriptor;

public class SapiensRulesetInput extends SapiensBaseInput
{

	public SapiensRulesetInput(String rootId, String rNo, String rName)
	{
		super(rootId, rNo, rName);
	}

	@Override
	public EZSegment getEZIdSegment()
	{
		if (ezSegment == null)
		{
			// Only the first call constructs the segment. Every later call returns the same
			// object.
			ezSegment = new EZSapiensRulesetIDSg(rootId, name, no);
		}
		return ezSegment;
	}

	/* (non-Javadoc)
	 * @see com.ez.graphs.sapiens.ui.inputs.SapiensBaseInput#getTypeImageDescriptor()
	 */
	@Override
	public ImageDescriptor getTypeImageDescriptor()
	{
		return PluginImages.getDescriptor("SAPIENS_Ruleset");
	}

	/* (non-Javadoc)
	 * @see com.ez.graphs.sapiens.ui.inputs.SapiensBaseInput#getTypeText()
	 */
	@Override
	public String getTypeText()
	{
		// Localized label under key "type.text", placed before the number in the list name.
		return Messages.getString(SapiensRulesetInput.class, "type.text");
	}

	@Override
	public Integer getTypeCode()
	{
		return rulesetType;
	}

}
