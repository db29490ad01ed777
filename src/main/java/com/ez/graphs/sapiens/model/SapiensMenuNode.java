/*
 * Menu node in a Sapiens graph; its option numbers within a form are read from the OptionNo
 * property, and it never has an EZ segment.
 */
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
	 * Returns null if no options were stored.
	 */
	@SuppressWarnings("unchecked")
	public List<Integer> getMenuOptionInForm()
	{
		// Unchecked cast, so a value under OptionNo that is not a List makes this throw
		// ClassCastException.
		return (List<Integer>) getProperty(MENU_OPTION_IN_FORM);
	}
	
	

	@Override
	public EZSegment getEZSegment()
	{
		// Always null, so menus cannot be turned into entity ID segments the way the other node
		// types can.
		return null;
	}	
}
