/*
 * Shows a selected Sapiens node as a two-column table of label/value pairs. setSectionInput
 * resolves the selection to a SapiensBaseNode and stores it in model, and getOwnedRows later turns
 * that model into string pairs. getKeyForRow and getValuesForRow unpack each pair for the
 * inherited table, while getColumnLabelsAndIndexes and the size hints configure it. Rows are built
 * only from the stored model, so setSectionInput must run before the rows are requested for them
 * to match the current selection.
 */
package com.ez.graphs.properties.sections;

import com.ez.common.ui.guielements.TabType;
import com.ez.common.ui.properties.sections.AbstractTableSection;
import com.ez.common.ui.swt.DpiScaler;
import com.ez.graphs.internal.Messages;
import com.ez.graphs.sapiens.model.SapiensBaseNode;
import com.ez.graphs.sapiens.model.SapiensFormNode;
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
 * Common 'name, type, no, root id' for all Sapiens nodes. 
 */
@SuppressWarnings("rawtypes")
public class SapiensSection extends AbstractTableSection {

	/**
	 * Substituted by nullAsEmpty for a null model value, so each row's value cell always holds a
	 * string.
	 */
	public static final String EMPTY_STRING = "";
	public static final String NAME = Messages.getString(SapiensSection.class, "Node.Name");
	public static final String TYPE = Messages.getString(SapiensSection.class, "Node.Type");
	public static final String NO = Messages.getString(SapiensSection.class, "Node.Number");
	public static final String ROOT_ID = Messages.getString(SapiensSection.class, "Node.RootId");
	public static final String FORM_MENU_CNT = Messages.getString(SapiensSection.class, "Node.Menu.Counter");
	public static final String FORM_BLOCK_CNT = Messages.getString(SapiensSection.class, "Node.Block.Counter");
	
	/**
	 * The same array is handed to both column indexes in getColumnLabelsAndIndexes, so both
	 * columns get the same pair of empty labels.
	 */
	public static final String[] cols = { "", "" };
	
	/**
	 * Set by setSectionInput; null until a SapiensBaseNode is selected, and a later selection that
	 * does not resolve to one keeps the earlier node.
	 */
	protected SapiensBaseNode model;	//model to be displayed
	
	@Override
	protected void setSectionInput(IWorkbenchPart part, ISelection selection) {
		// The cast requires a structured selection; only its first element is used, so a
		// multi-selection shows the first node.
		Object o = ((IStructuredSelection) selection).getFirstElement();
		if (o != null && o instanceof EZEntityID) {
			@SuppressWarnings("unchecked")
			EZSourceMainframeNodeIdSg seg = (EZSourceMainframeNodeIdSg) ((EZEntityID) o)
					.getSegment(EZSourceMainframeNodeIdSg.class);
			if (seg != null) {
				Object node = seg.getResNode();
				// A resolved node of any other type leaves model unchanged.
				if (node != null && node instanceof SapiensBaseNode) {
					this.model = (SapiensBaseNode) node;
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
	protected Set<String[]> getOwnedRows() {
		final Set<String[]> result = new HashSet<String[]>();
		// With no model the table receives an empty set.
		if (model != null){
			
			result.add(new String[]{NAME, nullAsEmpty(model.getName())});
			// The type row shows the enum constant name of the component type.
			result.add(new String[]{TYPE, nullAsEmpty(model.getComponentType().name())});
			result.add(new String[]{NO, nullAsEmpty(model.getNo())});
			result.add(new String[]{ROOT_ID, nullAsEmpty(model.getRootId())});
			
			// Form nodes add block and menu counter rows, giving six rows instead of four.
			if (model instanceof SapiensFormNode) {
				SapiensFormNode f = (SapiensFormNode) model;
				result.add(new String[] { FORM_BLOCK_CNT, nullAsEmpty(f.getFormBockCounter())});
				result.add(new String[] { FORM_MENU_CNT, nullAsEmpty(f.getFormMenuCounter())});
			}
		}

		// Rows are held in a HashSet, so iteration order is not the order they were added above.
		return result;
	}
	@Override
	protected Object getKeyForRow(Object object) {
		if (object != null && object instanceof String[]) {
			// The label in slot 0 is the row key; slot 1 is the value.
			return ((String[]) object)[0];
		}
		return null;
	}
	@Override
	protected List<String> getValuesForRow(Object object) {
		List<String> result = new ArrayList<String>();
		// Anything other than a row array yields an empty value list.
		if (object != null && object instanceof String[]) {
			String[] row = (String[]) object;
			result.add(row[0]);
			result.add(row[1]);
		}
		return result;
	}
	@Override
	protected Map<Integer, String[]> getColumnLabelsAndIndexes() {
		final Map<Integer, String[]> map = new HashMap<Integer, String[]>();
		map.put(0, cols);
		map.put(1, cols);
		return map;
	}
	@Override
	protected int getHeightHint() {
		 // 200 pixels scaled by DpiScaler for the current display; the width hint below uses the
		 // same size.
		 return DpiScaler.getScaledSize(200);
	}
	@Override
	protected int getWidthHint() {
		return DpiScaler.getScaledSize(200);
	}
	@Override
	protected void addElementsBeforeTable() {
		//nothing to add here
	}
	@Override
	protected void addElementsAfterTable() {
		//nothing to add for now		
	}
	@Override
	protected void addColumnSelectionListeners() {		
	}
		
	/**
	 * Turns any value, including the form counters, into its toString text; null becomes the empty
	 * string.
	 */
	private String nullAsEmpty(Object s){
		return s != null ? s.toString() : EMPTY_STRING;
	}
}
