/*
 * Graph node for a physical database table, identified by root id and name only (no number is
 * passed up), with a trimmed label and a lazily built identity segment.
 */
package com.ez.graphs.sapiens.model;

import com.ez.internal.id.EZSegment;
import com.ez.workspace.model.segments.EZSapiensTableIDSg;

public class SapiensTableNode extends SapiensBaseNode{

	public SapiensTableNode(Integer rootId, String name) {
		super(rootId, name, null);
	}
	
	public SapiensTableNode(EZSapiensTableIDSg sg) {
		this(sg.getRootId(), sg.getTableName());
		this.ezSegment = sg;
	}

	@Override
	public SapiensType getComponentType() {
		return SapiensType.PhysicalDBTable;
	}

	@Override
	public String getNodeLabel() {
		StringBuilder sb = new StringBuilder();
		// The label is the trimmed name, e.g. "  ORDERS " gives "ORDERS"; an all-blank name gives
		// an empty label.
		String trimName = name.trim();

		if (trimName.length() > 0) {
			sb.append(name.trim());
		}

		return sb.toString();
	}

	@Override
	public EZSegment getEZSegment() {
		if (ezSegment == null) {
			ezSegment = new EZSapiensTableIDSg(rootId, name);
		}
		return ezSegment;
	}

}
