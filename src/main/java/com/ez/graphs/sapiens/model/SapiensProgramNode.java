/*
 * Program node in a Sapiens graph whose segment is either the one it was built from or one created
 * on first request from its root ID, name and number.
 */
package com.ez.graphs.sapiens.model;

import com.ez.internal.id.EZSegment;
import com.ez.workspace.model.segments.EZSapiensProgramIDSg;

public class SapiensProgramNode extends SapiensBaseNode
{
	public SapiensProgramNode(final Integer rootId, final String name, final String no)
	{
		super(rootId, name, no);
	}
	
	public SapiensProgramNode(EZSapiensProgramIDSg sg)
	{
		// Delegates to the field constructor, then sets the given segment so getEZSegment never
		// builds a new one.
		this(sg.getRootId(), sg.getProgramName(), sg.getProgramNo());
		ezSegment = sg;
	}	

	public SapiensType getComponentType()
	{
		return SapiensBaseNode.SapiensType.PROGRAM;
	}

	@Override
	public EZSegment getEZSegment()
	{	
		if (ezSegment == null)
		{
			ezSegment = new EZSapiensProgramIDSg(rootId, name, no);
		}
		return ezSegment;
	}	
}
