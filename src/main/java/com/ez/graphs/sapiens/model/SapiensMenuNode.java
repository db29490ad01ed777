package com.ez.graphs.sapiens.model;

import com.ez.internal.id.EZSegment;

import java.util.List;

public class SapiensMenuNode extends SapiensBaseNode
{
	public final static String MENU_OPTION_IN_FORM = "OptionNo";
		
	public SapiensMenuNode(final Integer rootId, final String name, final String no)
	{
		super(rootId, name, no);
	}

	public SapiensType getComponentType()
	{
		return SapiensBaseNode.SapiensType.MENU;
	}
	
	/**
	 * The property map is read directly, so at least one addProperty call must come first. Returns
	 * null if no options were stored.
	 */
	@SuppressWarnings("unchecked")
	public List<Integer> getMenuOptionInForm()
	{
		return (List<Integer>) properties.get(MENU_OPTION_IN_FORM);
	}
	
	

	/**
	 * Menu nodes never have a segment; this always returns null.
	 */
	@Override
	public EZSegment getEZSegment()
	{
		return null;
	}	
}
