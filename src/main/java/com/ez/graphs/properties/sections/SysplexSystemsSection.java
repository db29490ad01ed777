/*
 * Lists the system names of a selected sysplex node in a one-column table. setSectionInput stores
 * the selected EZEntityID; when the table asks for rows, getOwnedRows resolves the node segment
 * and collects the node's system names. Each name serves as both its row key and its single cell
 * value, while getColumnLabelsAndIndexes and the size hints configure the inherited table.
 */
package com.ez.graphs.properties.sections;

import com.ez.cobol.callgraph.nodes.SysplexNode;
import com.ez.common.ui.guielements.TabType;
import com.ez.common.ui.properties.sections.AbstractTableSection;
import com.ez.common.ui.swt.DpiScaler;
import com.ez.graphs.internal.Messages;
import com.ez.internal.id.EZEntityID;
import com.ez.workspace.model.segments.EZSourceMainframeNodeIdSg;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.ui.IWorkbenchPart;

/**
 * This class is used to display the systems part of the selected SYSPLEX node
 * 
 * 
 */
@SuppressWarnings("rawtypes")
public class SysplexSystemsSection extends AbstractTableSection {
	
	public static final String COPYRIGHT = "\n\nLicensed Materials - Property of IBM"
			+ "\n5737-B16"
			+ "\n\ufffd\ufffd Copyright IBM Corp. 2003, 2016."
			+ "\nUS Government Users Restricted Rights - Use, duplication or disclosure"
			+ "\nrestricted by GSA ADP Schedule Contract with IBM Corp.\n\n";
			
	/**
	 * Last selected EZEntityID; a selection whose first element is not one keeps the earlier id.
	 */
	private EZEntityID eid;
		
	@SuppressWarnings("unchecked")
    @Override
	protected Set getOwnedRows() {

		// The HashSet drops duplicate system names and does not keep their order.
		Set<String> inputs = new HashSet<String>();

		if (eid != null) {
			@SuppressWarnings("unchecked")
			EZSourceMainframeNodeIdSg sg = (EZSourceMainframeNodeIdSg) eid.getSegment(EZSourceMainframeNodeIdSg.class);
			if (sg != null) {
				// Precondition: the segment's node is a non-null SysplexNode whose system name
				// collection is non-null.
				SysplexNode node = (SysplexNode) sg.getResNode();
				inputs.addAll(node.getSystemNames());
			}
		}
		return inputs;
	}

	@Override
	protected Object getKeyForRow(Object object) {
		// Each row is the name itself, so the name is its own key.
		return object;
	}

	@Override
	protected List getValuesForRow(Object object) {
		List<String> list = new ArrayList<String>();
		// One cell per row, matching the single column.
		list.add((String)object);
		return list;
	}

	@SuppressWarnings({  "unchecked" })
    @Override
	protected Map getColumnLabelsAndIndexes() {
		final Map<Integer, String[]> map = new HashMap<Integer, String[]>();

		final String name = Messages.getString(SysplexSystemsSection.class, "label.name");
		// Only column 0 is defined; its label array holds the localized name twice.
		map.put(0, new String[] { name, name });
		return map;
	}

	@Override
	protected int getHeightHint() {
		return DpiScaler.getScaledSize(200);
	}

	@Override
	protected int getWidthHint() {
		return DpiScaler.getScaledSize(200);
	}

	@Override
	protected void addElementsBeforeTable() {
		// no need to add elements
	}

	@Override
	protected void addElementsAfterTable() {
		// no need to add elements
	}
    @Override
    protected void setSectionInput(IWorkbenchPart part, ISelection selection) {
        Object input = ((IStructuredSelection)selection).getFirstElement();
		// instanceof is false for null, so an empty selection keeps the earlier id.
		if(input instanceof EZEntityID){
			eid = (EZEntityID)input;
		}	
    }

	@Override
	protected Set<TabType> getParentTabs() {
		return null;
	}

	@Override
	protected boolean isShowingOtherTab(ISelection selection) {
		return false;
	}
	
}
