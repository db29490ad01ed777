/*
 * Input for a Sapiens class object. Besides the base fields, it holds a parent class number and
 * name. These are copied onto the EZSapiensClassIDSg when the segment is built. Its list icon is
 * "SAPIENS_Class", and its type code is classType.
 */
package com.ez.graphs.sapiens.ui.inputs;

import com.ez.graphs.internal.Messages;
import com.ez.internal.id.EZSegment;
import com.ez.report.application.ui.PluginImages;
import com.ez.workspace.model.segments.EZSapiensClassIDSg;

import org.eclipse.jface.resource.ImageDescriptor;

public class SapiensClassInput extends SapiensBaseInput
{

	private String parentClassNo;
	private String parentClassName;

	public SapiensClassInput(String rootId, String classNo, String className)
	{
		super(rootId, classNo, className);
	}

	@Override
	public EZSegment getEZIdSegment()
	{
		if (ezSegment == null)
		{
			// The parent values are read only on this first build. Set them before the first call,
			// because later setter calls leave the cached segment unchanged.
			ezSegment = new EZSapiensClassIDSg(rootId, name, no);
			((EZSapiensClassIDSg) ezSegment).setParentClassName(parentClassName);
			((EZSapiensClassIDSg) ezSegment).setParentClassNo(parentClassNo);
		}
		return ezSegment;
	}

	/**
	 * Affects the id segment only if called before getEZIdSegment first runs.
	 */
	public void setParentClassNo(String parentClassNo)
	{
		this.parentClassNo = parentClassNo;
	}

	public void setParentClassName(String parentClassName)
	{
		this.parentClassName = parentClassName;
	}

	/* (non-Javadoc)
	 * @see com.ez.graphs.sapiens.ui.inputs.SapiensBaseInput#getTypeImageDescriptor()
	 */
	@Override
	public ImageDescriptor getTypeImageDescriptor()
	{
		return PluginImages.getDescriptor("SAPIENS_Class");
	}

	/* (non-Javadoc)
	 * @see com.ez.graphs.sapiens.ui.inputs.SapiensBaseInput#getTypeText()
	 */
	@Override
	public String getTypeText()
	{
		// Localized label under key "type.text", which getListableName puts before the number.
		return Messages.getString(SapiensClassInput.class, "type.text");
	}

	@Override
	public Integer getTypeCode()
	{
		return classType;
	}

}
