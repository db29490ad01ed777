/*
 * Shows, as a one-column table, the databases of the Adabas node behind the selected graph entity.
 * setSectionInput finds the node through the entity's mainframe node segment and turns each
 * database name into a one-element row array. The table hooks then read those rows back, using the
 * name as both the row key and the single cell value. The rows are built only when the selection
 * changes, not on each table query.
 */
package com.ez.graphs.properties.sections;

import com.ez.cobol.callgraph.nodes.AdabasNode;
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
 * Section which displays the database input for Adabas nodes.
 * 
 */
public class AdabasSection extends AbstractTableSection {

    private AdabasNode node;
    /**
     * One-element arrays holding a database name; null until an entity has been selected.
     */
    private Set<String[]> inputs;

    protected void addElementsBeforeTable() {
        // nothing to add
    }

    protected void setSectionInput(IWorkbenchPart part, ISelection selection) {
        Object input = ((IStructuredSelection) selection).getFirstElement();
        // A selection that is not an EZEntityID leaves the earlier node and rows as they were.
        if (input instanceof EZEntityID) {
            EZEntityID eid = (EZEntityID) input;
            if (eid != null) {
                EZSourceMainframeNodeIdSg sg = (EZSourceMainframeNodeIdSg) eid.getSegment(EZSourceMainframeNodeIdSg.class);
                // With no node segment the node becomes null and the table ends up empty.
                node = sg != null ? (AdabasNode) sg.getResNode() : null;
                // A fresh set per selection, so rows from the previous node are dropped.
                inputs = new HashSet<String[]>();
                if (node != null) {
                    Set<String> databases = node.getDatabases();

                    for (String db : databases) {
                        inputs.add(new String[] { db });
                    }
                }
            }
        }
    }

    protected Set<TabType> getParentTabs() {
        return null;
    }

    protected boolean isShowingOtherTab(ISelection selection) {
        return false;
    }

    protected Set getOwnedRows() {
        return inputs;
    }

    protected Object getKeyForRow(Object object) {
        // The database name at index 0 is the row key.
        return ((String[]) object)[0];
    }

    protected List getValuesForRow(Object object) {
        List<String> list = new ArrayList<String>();
        String[] inp = (String[]) object;
        list.add(inp[0]);
        return list;
    }

    protected Map getColumnLabelsAndIndexes() {
        String databaseText = Messages.getString(AdabasSection.class, "database.text");

        Map<Integer, String[]> map = new HashMap<Integer, String[]>();
        // Column 0 uses the same localized text for both strings of its entry.
        map.put(new Integer(0), new String[] { databaseText, databaseText });
        return map;
    }

    protected int getHeightHint() {
        return DpiScaler.getScaledSize(200);
    }

    protected int getWidthHint() {
        return DpiScaler.getScaledSize(200);
    }

    protected void addElementsAfterTable() {
        // nothing after table
    }

}
