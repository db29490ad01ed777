/*
 * Class node in a Sapiens graph that also carries the number and name of its parent class as
 * properties. Built from a class segment, it reuses that segment. Built from raw fields, it
 * creates a segment on the first getEZSegment call and copies the parent values into it.
 * getNodeLabel picks one of four message patterns, depending on whether the name is blank and
 * whether the parent number is "0".
 */
package com.ez.graphs.sapiens.model;

import com.ez.graphs.internal.Messages;
import com.ez.internal.id.EZSegment;
import com.ez.workspace.model.segments.EZSapiensClassIDSg;

public class SapiensClassNode extends SapiensBaseNode
{
	public static final String PARENT_CLASS_NO_KEY = "parent of this class no";
	public static final String PARENT_CLASS_NAME_KEY = "parent of this class name";
	
	public SapiensClassNode(final Integer rootId, final String name, final String no)
	{
		super(rootId, name, no);
	}
	
	public SapiensClassNode(EZSapiensClassIDSg classIDSg)
	{
		// Parent values go into properties so that getParentClassNo and getParentClassName can
		// read them back.
		super(classIDSg.getRootId(), classIDSg.getClassName(), classIDSg.getClassNo());
		this.addProperty(PARENT_CLASS_NAME_KEY, classIDSg.getParentClassName());
		this.addProperty(PARENT_CLASS_NO_KEY, classIDSg.getParentClassNo());
		ezSegment = classIDSg;
	}	

	public SapiensType getComponentType()
	{
		return SapiensBaseNode.SapiensType.CLASS;
	}
	
	public String getParentClassNo()
	{
		return (String) getProperty(PARENT_CLASS_NO_KEY);
	}
	
	public String getParentClassName()
	{
		return (String) getProperty(PARENT_CLASS_NAME_KEY);
	}

	@Override
	public EZSegment getEZSegment()
	{
		if (ezSegment == null)
		{
			// Built only once; parent properties changed after this call are not copied into the
			// cached segment.
			ezSegment = new EZSapiensClassIDSg(rootId, name, no);
			((EZSapiensClassIDSg)ezSegment).setParentClassNo(this.getParentClassNo());
			((EZSapiensClassIDSg)ezSegment).setParentClassName(this.getParentClassName());
		}		
		return ezSegment;
	}	

	@Override
	public String getNodeLabel()
	{
		String trimName = name.trim();
		String parentNo = this.getParentClassNo();
		String parentName = this.getParentClassName();

		// With a non-blank name, a parent number of "0" selects name.parentNo.parentName and any
		// other value selects name.parentName. Blank names use parentNo.parentName or parentName
		// in the same way. Every label starts with the number and a space.
		if (trimName.length() > 0)
		{
			// A null parent number counts as not "0".
			if (parentNo != null && parentNo.equalsIgnoreCase("0"))
			{
				// When the parent name is missing, the node's own untrimmed name fills the parent
				// slot.
				if (parentName != null)
				{
					return no + " " + Messages.getString(SapiensClassNode.class, "name.parentNo.parentName", new String[] { name.trim(), parentName.trim() });
				}
				else
				{
					return no + " " + Messages.getString(SapiensClassNode.class, "name.parentNo.parentName", new String[] { name.trim(), this.getName() });
				}
			}
			else
			{
				if (parentName != null)
				{
					return no + " " + Messages.getString(SapiensClassNode.class, "name.parentName", new String[] { name.trim(), parentName.trim() });
				}
				else
				{
					return no + " " + Messages.getString(SapiensClassNode.class, "name.parentName", new String[] { name.trim(), this.getName() });
				}
			}
		}
		else
		{
			if (parentNo != null && parentNo.equalsIgnoreCase("0"))
			{
				if (parentName != null)
				{
					return no + " " + Messages.getString(SapiensClassNode.class, "parentNo.parentName", new String[] { parentName.trim() });
				}
				else
				{
					return no + " " + Messages.getString(SapiensClassNode.class, "parentNo.parentName", new String[] { this.getName() });
				}
			}
			else
			{
				if (parentName != null)
				{
					return no + " " + Messages.getString(SapiensClassNode.class, "parentName", new String[] { parentName.trim() });
				}
				else
				{
					return no + " " + Messages.getString(SapiensClassNode.class, "parentName", new String[] { this.getName() });
				}
			}
		}
	}
}
