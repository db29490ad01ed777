/*
 * Displays the selected DB2 node as a tree: each top-level row is a database name and its child
 * rows are that database's tables. setSectionInput only stores the selected entity. getOwnedRows
 * and getTablesForDb re-resolve the DB2Node from that entity on every call. The tree base class
 * passes each returned database to getValuesForRow for its row text and to buildElements to add
 * its table children.
 */
package com.ez.graphs.properties.sections;

import com.ez.cobol.callgraph.nodes.DB2Node;
import com.ez.common.ui.guielements.TabType;
import com.ez.common.ui.properties.sections.AbstractTreeSection;
import com.ez.graphs.internal.Messages;
import com.ez.internal.id.EZEntityID;
import com.ez.workspace.model.segments.EZSourceMainframeNodeIdSg;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.TreeColumn;
import org.eclipse.swt.widgets.TreeItem;
import org.eclipse.ui.IWorkbenchPart;

/**
 * Tree view for DB2 node
 * 
 * 
 */
public class DB2Section extends AbstractTreeSection {

	private EZEntityID eid;

	/**
	 * The same set instance is reused: getOwnedRows clears and refills it on each call.
	 */
	private Set<String> databases = new HashSet<String>();

	@Override
	protected void buildElements(Object next, TreeItem keyItem) {
		String databaseName = (String) next;
		List<String> tables = getTablesForDb(databaseName);
		if (tables != null) {
			for (String table : tables) {
				TreeItem item = new TreeItem(keyItem, 0);

				// A child row leaves the database column empty and puts the table name in the
				// second column, e.g. {"", "EMP"}.
				String[] values = new String[] { "", table };
				item.setText(values);
				item.setData(table);
			}
		}
	}

	@Override
	protected List<String> getValuesForRow(Object next) {
		List<String> ret = new ArrayList<String>();
		// A database row holds the name in the first column and nothing in the table column.
		ret.add((String) next);
		ret.add("");

		return ret;

	}

	@Override
	protected Set getOwnedRows() {
		// Cleared even when no entity or segment is available, which yields an empty tree.
		this.databases.clear();
		if (eid != null) {
			final EZSourceMainframeNodeIdSg sg = (EZSourceMainframeNodeIdSg) eid.getSegment(EZSourceMainframeNodeIdSg.class);
			if (sg != null) {
				DB2Node obj = (DB2Node) sg.getResNode();
				databases.addAll(obj.getDatabases());
			}
		}

		return databases;
	}

	@Override
	protected void buildColumns() {

		// create columns and fill list
		// column for database name
		TreeColumn colName = new TreeColumn(tree, SWT.LEFT);
		colName.setText(Messages.getString(DB2Section.class, "database.name.text"));
		// Both column widths are fixed pixel values, not DPI-scaled.
		colName.setWidth(120);

		// column for table name
		TreeColumn colTable = new TreeColumn(tree, SWT.LEFT);
		colTable.setText(Messages.getString(DB2Section.class, "tables.text"));
		colTable.setWidth(200);

		columns = new ArrayList<TreeColumn>();
		columns.add(colName);
		columns.add(colTable);
	}

	@Override
	protected void hookContextMenu() {
		// for now no context menu
	}

	@Override
	protected void setSectionInput(IWorkbenchPart part, ISelection selection) {
		Object input = ((IStructuredSelection) selection).getFirstElement();
		if (input instanceof EZEntityID) {
			// A non-entity selection keeps the previously stored entity.
			eid = (EZEntityID) input;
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

	private List<String> getTablesForDb(String databaseName) {
		// Returns an empty list rather than null when the entity or its segment is missing.
		List<String> list = new ArrayList<String>();

		if (eid != null) {
			final EZSourceMainframeNodeIdSg sg = (EZSourceMainframeNodeIdSg) eid.getSegment(EZSourceMainframeNodeIdSg.class);
			if (sg != null) {
				DB2Node obj = (DB2Node) sg.getResNode();
				list.addAll(obj.getDbTablesForDb(databaseName));
			}
		}

		return list;
	}

}
