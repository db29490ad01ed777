/*
 * Base type for Sapiens object inputs. Each one holds a numeric root id, an object number and a
 * name. Subclasses build an EZSegment id on first request and keep it in ezSegment. They also
 * supply a localized type text and one of the type codes declared here. The list label combines
 * the type text, the number and the trimmed name.
 */
package com.ez.graphs.sapiens.ui.inputs;

import com.ez.common.model.BaseResourceInput;
import com.ez.common.ui.listselection.Listable;
import com.ez.internal.id.EZSegment;

import org.eclipse.jface.resource.ImageDescriptor;

public abstract class SapiensBaseInput extends BaseResourceInput implements Listable
{

	/**
	 * Eight distinct codes, 0 to 7. Each subclass returns one of them from getTypeCode.
	 */
	protected static final Integer formType = 0;
	protected static final Integer classType = 1;
	protected static final Integer tableType = 2;
	protected static final Integer rulesetType = 3;
	protected static final Integer operationType = 4;
	protected static final Integer outputFormType = 5;
	protected static final Integer queryType = 6;
	protected static final Integer prgType = 7;
	protected Integer rootId;
	protected String no;
	/**
	 * Stays null until getEZIdSegment first runs. After that, subclasses return the same instance.
	 */
	protected EZSegment ezSegment;

	public SapiensBaseInput(String rootId, String no, String name)
	{
		super(name);
		this.no = no;
		// The root id arrives as a string. For example, "42" becomes 42. Text that is not numeric
		// throws NumberFormatException.
		this.rootId = Integer.valueOf(rootId);
	}

	public abstract EZSegment getEZIdSegment();

	public Integer getRootId()
	{
		return rootId;
	}

	public String getNo()
	{
		return no;
	}

	/* (non-Javadoc)
	 * @see com.ez.common.model.BaseResourceInput#getTypeImageDescriptor()
	 */
	@Override
	public ImageDescriptor getTypeImageDescriptor()
	{
		return null;
	}

	/* (non-Javadoc)
	 * @see com.ez.common.model.BaseResourceInput#getTypeText()
	 */
	@Override
	public abstract String getTypeText();

	/* (non-Javadoc)
	 * @see com.ez.common.ui.listselection.Listable#getListableName()
	 */
	@Override
	public String getListableName()
	{
		// For example, type text "Form", number "15" and name " ORDERS " give "Form: 15 - ORDERS".
		// String.valueOf shows a null type text as "null". The name must not be null, because trim
		// is called on it.
		return new StringBuilder(String.valueOf(this.getTypeText())).append(": ").append(no).append(" - ")
				.append(name.trim()).toString();
	}

}
