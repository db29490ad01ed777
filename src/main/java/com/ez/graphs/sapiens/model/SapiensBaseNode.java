/*
 * Abstract base for nodes in a Sapiens component graph, each identified by root ID, name and
 * number. A node keeps a map from relationship kind to related nodes, filled through addRelation
 * without duplicates. It also has a lazily created property map in which subclasses keep extra
 * values. Subclasses supply the component type and an EZ segment, which most of them build lazily
 * from the same three fields. Equality compares class, name, number and root ID, while hashCode
 * uses only name and number; this stays consistent because equal nodes share both.
 */
package com.ez.graphs.sapiens.model;

import com.ez.graphs.internal.Messages;
import com.ez.graphs.sapiens.SapiensConstants;
import com.ez.internal.id.EZSegment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public abstract class SapiensBaseNode
{
	/**
	 * Each constant's toString returns a localized label from the messages, so the enum names are
	 * not the display text.
	 */
	public enum SapiensType
	{
		FORM
		{
			public String toString()
			{
				return Messages.getString(SapiensBaseNode.class, "SapiensType.Form");
			}
		},
		OPERATION
		{
			public String toString()
			{
				return Messages.getString(SapiensBaseNode.class, "SapiensType.Operation");
			}
		},
		CLASS
		{
			public String toString()
			{
				return Messages.getString(SapiensBaseNode.class, "SapiensType.Class");
			}
		},
		MENU
		{
			public String toString()
			{
				return Messages.getString(SapiensBaseNode.class, "SapiensType.Menu");
			}
		},
		PROGRAM
		{
			public String toString()
			{
				return Messages.getString(SapiensBaseNode.class, "SapiensType.Program");
			}
		},
		RULESET
		{
			public String toString()
			{
				return Messages.getString(SapiensBaseNode.class, "SapiensType.Ruleset");
			}
		},
		QUERY
		{
			public String toString()
			{
				return Messages.getString(SapiensBaseNode.class, "SapiensType.Query");
			}
		},
		PhysicalDBTable
		{
			public String toString()
			{
				return Messages.getString(SapiensBaseNode.class, "SapiensType.PhysicalDBTable");
			}
		}
	};

	/**
	 * Created only on the first addProperty call; getProperty returns null while it is absent.
	 */
	protected HashMap<String, Object> properties = null;	
	protected EZSegment ezSegment;
	protected Integer rootId;
	protected String name;
	protected String no;

	/**
	 * A key exists only after addRelation has been called for it, so every list present in the map
	 * holds at least one node.
	 */
	protected Map<SapiensConstants.ComponentRelationship, List<SapiensBaseNode>> relationsMap = new HashMap<SapiensConstants.ComponentRelationship, List<SapiensBaseNode>>();

	public SapiensBaseNode(final Integer rootId, final String name, final String no)
	{
		this.rootId = rootId;
		this.name = name;
		this.no = no;
	}
	
	public abstract EZSegment getEZSegment();

	public boolean hasRelations()
	{
		if (relationsMap.size() > 0)
			return true;
		return false;
	}

	/**
	 * Return a Set with all relations this entity has, or null if it has none
	 */
	public Set<SapiensConstants.ComponentRelationship> getRelationKeys()
	{
		// Returns the map's live key set rather than a copy, so removing keys from it removes the
		// node's relations.
		if (hasRelations())
			return relationsMap.keySet();
		return null;
	}

	public List<SapiensBaseNode> getNodes(SapiensConstants.ComponentRelationship key)
	{
		// Null when no relation of that kind was ever added.
		return relationsMap.get(key);
	}

	public String getName()
	{
		return name;
	}

	public String getNo()
	{
		return no;
	}

	public Integer getRootId()
	{
		return rootId;
	}

	public void addRelation(SapiensConstants.ComponentRelationship key, SapiensBaseNode node)
	{
		List<SapiensBaseNode> nodes = relationsMap.get(key);
		if (nodes == null)
		{
			nodes = new ArrayList<SapiensBaseNode>();
			relationsMap.put(key, nodes);
		}
		// contains uses equals, so a different object of the same class with the same name, number
		// and root ID is not added a second time.
		if (!nodes.contains(node))
			nodes.add(node);
	}

	public Object getProperty(String key)
	{
		return properties == null ? null : properties.get(key);
	}

	public void addProperty(String key, Object value)
	{
		if (properties == null)
			properties = new HashMap<String, Object>();
		properties.put(key, value);
	}

	public String getNodeLabel()
	{
		// The label is the number followed by the trimmed name in brackets: number "12" with name
		// " ABC " gives "12[ABC]", and a blank name gives just "12". A null number or name throws.
		StringBuilder sb = new StringBuilder(no);
		final String trimName = name.trim(); 
		if (trimName.length() > 0)
		{
			sb.append("[");
			sb.append(name.trim());
			sb.append("]");
		}
		return sb.toString();
	}

	public abstract SapiensType getComponentType();

	@Override
	public int hashCode()
	{
		// Leaves rootId out, which still keeps equal nodes hashing equally, because equals checks
		// name and number as well.
		final int prime = 31;
		int result = 1;
		result = prime * result + ((name == null) ? 0 : name.hashCode());
		result = prime * result + ((no == null) ? 0 : no.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj)
	{
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// Comparing exact classes means a form node and an operation node with the same name and
		// number are never equal.
		if (getClass() != obj.getClass())
			return false;
		SapiensBaseNode other = (SapiensBaseNode) obj;
		if (name == null)
		{
			if (other.name != null)
				return false;
		}
		else if (!name.equals(other.name))
			return false;
		if (no == null)
		{
			if (other.no != null)
				return false;
		}
		else if (!no.equals(other.no))
			return false;
		if (rootId == null)
		{
			if (other.rootId != null)
				return false;
		}
		else if (!rootId.equals(other.rootId))
			return false;
		return true;
	}
}
