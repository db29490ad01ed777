/*
 * Lists the selected CPU node's status map as a two-column table of number and status.
 * setSectionInput resolves the CPUNode from the selection and turns each map entry into a String
 * pair in inputs. The table base class then reads those rows through getOwnedRows, getKeyForRow
 * and getValuesForRow, and takes its headers from getColumnLabelsAndIndexes.
 */
package com.ez.graphs.properties.sections;

import com.ez.cobol.callgraph.nodes.CPUNode;
import com.ez.common.ui.guielements.TabType;
import com.ez.common.ui.properties.sections.AbstractTableSection;
import com.ez.common.ui.swt.DpiScaler;
import com.ez.graphs.internal.Messages;
import com.ez.internal.id.EZEntityID;
import com.ez.mainframe.data.utils.Utils;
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
 * Table information about CPU Status
 * 
 */
public class CPUStatusSection extends AbstractTableSection {

	private CPUNode node;

	/**
	 * Holds rows as {number, status} arrays and stays null until an entity is selected. Java
	 * arrays hash by identity, so the set never merges equal pairs and its order is unspecified.
	 */
	private Set<String[]> inputs;

	protected void addElementsBeforeTable() {
		// nothing here for now

	}

	protected void setSectionInput(IWorkbenchPart part, ISelection selection) {
		Object input = ((IStructuredSelection) selection).getFirstElement();
		if (input instanceof EZEntityID) {
			EZEntityID eid = (EZEntityID) input;

			if (eid != null) {
				final EZSourceMainframeNodeIdSg sg = (EZSourceMainframeNodeIdSg) eid.getSegment(EZSourceMainframeNodeIdSg.class);
				node = sg != null ? (CPUNode) sg.getResNode() : null;

				// Rebuilt on each entity selection, so rows from the previous node do not carry
				// over.
				inputs = new HashSet<String[]>();
				if (node != null) {
					Map<String, String> statusMap = node.getStatusMap();

					for (String number : statusMap.keySet()) {
						// A key rejected by Utils.filterNullValue produces no row; the status
						// value itself is not filtered.
						if (Utils.filterNullValue(number) != null) {
							inputs.add(new String[] { number, statusMap.get(number) });
						}
					}

				}
			}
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

	@Override
	protected void addElementsAfterTable() {
		// nothing here for now
	}

	@Override
	protected Set getOwnedRows() {
		return inputs;
	}

	@Override
	protected Object getKeyForRow(Object object) {
		// The number column serves as the row key.
		return ((String[]) object)[0];
	}

	@Override
	protected List getValuesForRow(Object object) {
		List<String> list = new ArrayList<String>();
		String[] inp = (String[]) object;

		list.add(inp[0]);
		list.add(inp[1]);

		return list;
	}

	@Override
	protected Map getColumnLabelsAndIndexes() {
		String numberText = Messages.getString(CPUStatusSection.class, "number.text");
		String statusText = Messages.getString(CPUStatusSection.class, "status.text");

		Map<Integer, String[]> map = new HashMap<Integer, String[]>();

		// Each column index maps to a two-entry array that holds the same localized label twice.
		map.put(0, new String[] { numberText, numberText });
		map.put(1, new String[] { statusText, statusText });

		return map;
	}

	@Override
	protected int getHeightHint() {
		return DpiScaler.getScaledSize(200);
	}

	@Override
	protected int getWidthHint() {
		return DpiScaler.getScaledSize(100);
	}

}
