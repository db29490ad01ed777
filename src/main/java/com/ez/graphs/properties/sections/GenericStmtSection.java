/*
 * Shows a statement's name above a table of the places where it occurs. setSectionInput supplies
 * the node, either as a StatementInfo selected directly or resolved from an entity ID's mainframe
 * node segment. refresh writes the statement name to the text field and then defers to the table
 * base class. For that base class, this class supplies the rows through getOwnedRows, a key per
 * row, the cell texts for each row, and the three column headers: path, type and location.
 */
package com.ez.graphs.properties.sections;

import com.ez.common.ui.guielements.TabType;
import com.ez.common.ui.properties.sections.AbstractTableSection;
import com.ez.common.ui.swt.DpiScaler;
import com.ez.graphs.internal.Messages;
import com.ez.internal.id.EZEntityID;
import com.ez.mainframe.model.StatementInfo;
import com.ez.mainframe.model.StatementNode;
import com.ez.workspace.model.segments.EZSourceMainframeNodeIdSg;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.IWorkbenchPart;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@SuppressWarnings("rawtypes")
public class GenericStmtSection extends AbstractTableSection
{
	private static final Logger L = LoggerFactory.getLogger(GenericStmtSection.class);

	/**
	 * Statement whose locations fill the table. It stays null until a selection yields a
	 * statement.
	 */
	private StatementInfo node;

	private static final String EMPTY_STRING = "";

	private Text txtType;

	@Override
	public void refresh() {
		// With a null node the type field keeps its current text and only the superclass table
		// refresh runs.
		if (node != null) {
			String stmtDescription = node.getStatementName();
			L.debug(new StringBuilder("stmtDescription").append(stmtDescription).toString());
			txtType.setText(stmtDescription);
		}
		super.refresh();
	}

	protected Set getOwnedRows() {
		// Each location is an Object[] row. A HashSet of arrays compares them by identity, so two
		// rows with equal contents are both kept. With no node, an empty set is returned.
		Set<Object[]> inputs = new HashSet<Object[]>();
		if (node != null) {
			inputs.addAll(node.getLocations());
		}
		return inputs;
	}

	/**
	 * The type at index 1 is left out of the key.
	 */
	protected Object getKeyForRow(Object object) {
		// the key is the path together with the location (row 2 and 3)
		return new Object[] { ((Object[]) object)[0], ((Object[]) object)[2], ((Object[]) object)[3] };
	}

	/**
	 * Turns a row into three cell texts, and indexes 0 and 1 must hold strings or null. For
	 * example, the row {"A.cbl", "CALL", 12, 8} gives "A.cbl", "CALL" and "(12,8)". When index 2
	 * is null the location cell is empty and index 3 is not read.
	 */
	protected List getValuesForRow(Object object) {
		List<String> list = new ArrayList<String>();
		Object[] row = (Object[]) object;
		list.add((String) row[0]);
		list.add((String) row[1]);
		if (row[2] != null)
			list.add(new StringBuilder("(").append(row[2]).append(",").append(row[3]).append(")").toString());
		else
			list.add("");

		return list;
	}

	protected Map getColumnLabelsAndIndexes() {
		String pathText = Messages.getString(GenericStmtSection.class, "path.text");
		String typeText = Messages.getString(GenericStmtSection.class, "type.text");
		String locationText = Messages.getString(GenericStmtSection.class, "location.text");
		// Keys are the column indexes 0 to 2, and both strings in each entry are the same
		// localized header.
		Map<Integer, String[]> map = new HashMap<Integer, String[]>();
		map.put(0, new String[] { pathText, pathText });
		map.put(1, new String[] { typeText, typeText });
		map.put(2, new String[] { locationText, locationText });
		return map;
	}

	protected int getHeightHint() {
		return DpiScaler.getScaledSize(200);
	}

	protected int getWidthHint() {
		return DpiScaler.getScaledSize(200);
	}

	/**
	 * Builds the type label and its text field in a separate two-column composite placed ahead of
	 * the table. refresh writes to txtType, so this must run before it.
	 */
	protected void addElementsBeforeTable() {
		Composite lblComposite = getWidgetFactory().createComposite(composite);
		GridLayout gl = new GridLayout();
		gl.numColumns = 2;
		lblComposite.setLayout(gl);
		GridData gd = new GridData();
		// The minimum width is a fixed 200, while the table's height and width hints are
		// DPI-scaled.
		gd.minimumWidth = 200;
		gd.grabExcessHorizontalSpace = true;

		getWidgetFactory().createLabel(lblComposite, Messages.getString(GenericStmtSection.class, "type.text.label"));
		txtType = getWidgetFactory().createText(lblComposite, EMPTY_STRING, SWT.READ_ONLY);
		txtType.setLayoutData(gd);
	}

	protected void addElementsAfterTable() {

	}

	protected void setSectionInput(IWorkbenchPart part, ISelection selection) {
		Object input = ((IStructuredSelection) selection).getFirstElement();
		if (input instanceof EZEntityID) {
			EZEntityID eid = (EZEntityID) input;
			if (eid != null) {
				EZSourceMainframeNodeIdSg sg = (EZSourceMainframeNodeIdSg) eid.getSegment(EZSourceMainframeNodeIdSg.class);
				// The resource node is cast to StatementNode, so the segment must hold a statement
				// node.
				if (sg != null)
					node = (StatementNode) sg.getResNode();
			}
		} else if (input instanceof StatementInfo)
			node = (StatementInfo) input;
	}

	protected Set<TabType> getParentTabs() {
		return null;
	}

	protected boolean isShowingOtherTab(ISelection selection) {
		return false;
	}

}
