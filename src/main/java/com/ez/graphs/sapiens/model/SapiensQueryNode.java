/*
 * Query node in a Sapiens graph whose segment is either the one it was built from or one created
 * on first request from its root ID, name and number.
 */
package com.ez.graphs.sapiens.model;

import com.ez.internal.id.EZSegment;
import com.ez.workspace.model.segments.EZSapiensQueryIDSg;

public class SapiensQueryNode extends SapiensBaseNode
{
	public SapiensQueryNode(final Integer rootId, final String name, final String no)
	{
		super(rootId, name, no);
	}
	
	public SapiensQueryNode(EZSapiensQueryIDSg sg)
	{
		super(sg.getRootId(), sg.getQueryName(), sg.getQueryNo());
		ezSegment = sg;
	}		

	public SapiensType getComponentType()
	{
		return SapiensBaseNode.SapiensType.QUERY;
	}


	@Override
	public EZSegment getEZSegment()
	{
		// Created once and cached, so later changes cannot alter a segment already handed out.
		if (ezSegment == null)
		{
			ezSegment = new EZSapiensQueryIDSg(rootId, name, no);
		}
		return ezSegment;
	}	
}
