/*
 * Lists the "list" entries of the CICS node behind the selected graph entity in a one-column
 * table. setSectionInput stores only the node. getOwnedRows copies node.getList() into a new set
 * on every call, so the table reflects the node at refresh time. Each entry string is both the row
 * key and the single cell value.
 */
package com.ez.graphs.properties.sections;

import com.ez.cobol.callgraph.nodes.CICSNode;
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
 * Section which displays the files input for CICSNode nodes for "list" type.
 * 
 */
public class CICSListSection extends AbstractTableSection {

    /**
     * CICS node from the last entity selection; null when that entity had no node segment.
     */
    private CICSNode node;

    protected Set getOwnedRows() {
        // A HashSet merges duplicate entries, and its row order is not fixed.
        Set<String> inputs = new HashSet<String>();
        if (node != null) {
            // With no node the set stays empty, and the table shows no rows.
            inputs.addAll(node.getList());
        }
        return inputs;
    }

    protected Object getKeyForRow(Object object) {
        // The entry string itself serves as the row key.
        return object;
    }

    protected List getValuesForRow(Object object) {
        List<String> list = new ArrayList<String>();
        list.add((String) object);
        return list;
    }

    protected Map getColumnLabelsAndIndexes() {
        String nameText = Messages.getString(CICSListSection.class, "name.text");

        Map<Integer, String[]> map = new HashMap<Integer, String[]>();
        // Column 0 uses the same localized text for both strings of its entry.
        map.put(new Integer(0), new String[] { nameText, nameText });
        return map;
    }

    protected int getHeightHint() {
        return DpiScaler.getScaledSize(200);
    }

    protected int getWidthHint() {
        return DpiScaler.getScaledSize(200);
    }

    protected void addElementsBeforeTable() {
        // nothing to add
    }

    protected void addElementsAfterTable() {
        // nothing after table
    }

    protected void setSectionInput(IWorkbenchPart part, ISelection selection) {
        Object input = ((IStructuredSelection) selection).getFirstElement();
        // Non-entity selections leave the previous node in place.
        if (input instanceof EZEntityID) {
            EZEntityID eid = (EZEntityID) input;
            if (eid != null) {
                EZSourceMainframeNodeIdSg sg = (EZSourceMainframeNodeIdSg) eid.getSegment(EZSourceMainframeNodeIdSg.class);
                // Assumes the segment's node is a CICSNode; any other type would fail this cast.
                node = sg != null ? (CICSNode) sg.getResNode() : null;
            }
        }
    }

    protected Set<TabType> getParentTabs() {
        return null;
    }

    protected boolean isShowingOtherTab(ISelection selection) {
        return false;
    }
}
