/*
 * Operation node in a Sapiens graph whose segment is either the one it was built from or one
 * created on first request from its root ID, name and number.
 */
package com.ez.graphs.sapiens.model;

import com.ez.internal.id.EZSegment;
import com.ez.workspace.model.segments.EZSapiensOperationIDSg;

public class SapiensOperationNode extends SapiensBaseNode
{
	public SapiensOperationNode(final Integer rootId, final String name, final String no)
	{
		super(rootId, name, no);
	}
	
	public SapiensOperationNode(EZSapiensOperationIDSg sg)
	{
		super(sg.getRootId(), sg.getOperationName(), sg.getOperationNo());
		ezSegment = sg;
	}

	public SapiensType getComponentType()
	{
		return SapiensBaseNode.SapiensType.OPERATION;
	}

	@Override
	public EZSegment getEZSegment()
	{
		// Cached after the first creation, so repeated calls return the same segment object.
		if (ezSegment == null)
		{
			ezSegment  = new EZSapiensOperationIDSg(rootId, name, no); 
		}
		return ezSegment;
	}	
}
