/*
 * Form node in a Sapiens graph that stores block and menu counters as properties and keeps a list
 * of the PF actions defined on the form. Built from a form segment, it reuses that segment.
 * Otherwise getEZSegment creates one on its first call from the fields and the current counters.
 */
package com.ez.graphs.sapiens.model;

import com.ez.internal.id.EZSegment;
import com.ez.workspace.model.segments.EZSapiensFormIDSg;

import java.util.ArrayList;
import java.util.List;

public class SapiensFormNode extends SapiensBaseNode
{
	//list of PFs that have a defined action in this form 
	private List<PFActionForForm> pfActionList = new ArrayList<>();
	
	public final static String FORM_BLOCK_COUNTER_KEY = "blockCounter";
	public final static String FORM_MENU_COUNTER_KEY = "MenuCounter";
		
	public SapiensFormNode(final Integer rootId, final String name, final String no)
	{
		super(rootId, name, no);
	}
	
	public SapiensFormNode(EZSapiensFormIDSg formIdSg)
	{
		super(formIdSg.getRootId(), formIdSg.getFormName(), formIdSg.getFormNo());
		this.addFormProperties(formIdSg.getBlockCounter(), formIdSg.getMenuCounter());				
		ezSegment = formIdSg;
	}
	
	/**
	 * Either counter may be null; the matching getter then returns null as well.
	 */
	public void addFormProperties(Integer blockCounter, Integer menuCounter)
	{
		this.addProperty(FORM_BLOCK_COUNTER_KEY, blockCounter);
		this.addProperty(FORM_MENU_COUNTER_KEY, menuCounter);
	}
	
	/**
	 * Null when no properties exist yet or no block counter was stored.
	 */
	public Integer getFormBockCounter()
	{
		Integer formBlockCounter = null;
		if (properties != null)
		{
			Object o = properties.get(FORM_BLOCK_COUNTER_KEY);
			if (o != null)
				formBlockCounter = (Integer) o;		
		}		
		return formBlockCounter;
	}
	
	public Integer getFormMenuCounter()
	{
		Integer formMenuCounter = null;
		if (properties != null)
		{
			Object o = properties.get(FORM_MENU_COUNTER_KEY);
			if (o != null)
				formMenuCounter = (Integer) o;		
		}		
		return formMenuCounter;
	}

	public SapiensType getComponentType()
	{
		return SapiensBaseNode.SapiensType.FORM;
	}
	
	public void addPFActionForForm(final PFActionForForm pfAction)
	{
		pfActionList.add(pfAction);
	}
	
	public List<PFActionForForm> getPFActionList()
	{
		// Returns the internal list, so changes made by the caller show up in this node.
		return pfActionList;
	}

	@Override
	public EZSegment getEZSegment()
	{
		if (ezSegment == null)
		{
			// Counters are copied only when the segment is created; later addFormProperties calls
			// do not reach the cached segment.
			ezSegment = new EZSapiensFormIDSg(rootId, name, no);
			((EZSapiensFormIDSg)ezSegment).setBlockCounter(this.getFormBockCounter());
			((EZSapiensFormIDSg)ezSegment).setMenuCounter(this.getFormMenuCounter());
		}		
		return ezSegment;
	}	
}
