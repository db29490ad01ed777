/*
 * Lists the field names of a selected IMS database segment in a one-column table, filling the
 * AbstractTableSection callbacks. setSectionInput wraps each name from the segment node's field
 * list in a one-element String array and collects them in inputs. getOwnedRows hands that set to
 * the table, and getKeyForRow and getValuesForRow both read element 0 of a row. The single column
 * header comes from the messages bundle.
 */
package com.ez.graphs.properties.sections;

import com.ez.cobol.callgraph.nodes.IMSDBSegmentNode;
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
 * Shows the fields of an IMS segment in a table
 * 
 */
public class IMSFieldsSection extends AbstractTableSection {
	public static final String COPYRIGHT = "\n\nLicensed Materials - Property of Example Corp.\n5737-B16\n\ufffd\ufffd Copyright Example Corp. 2003, 2016.\nUS Government Users Restricted Rights - Use, duplication or disclosure\nrestricted by GSA ADP Schedule Contract with Example Corp.\n\n";
	
	/**
	 * The rows are one-element String arrays. Because arrays compare by identity in a HashSet, two
	 * equal field names still form two rows, and the row order is not fixed.
	 */
	private Set<String[]> inputs; 

	public IMSFieldsSection() {
		super();
	}

	protected void addElementsBeforeTable() {
		// empty block
	}
	
	protected void setSectionInput(IWorkbenchPart part, ISelection selection) {

		Object input = ((IStructuredSelection)selection).getFirstElement();
		if (input instanceof EZEntityID) {
			EZEntityID eid = (EZEntityID) input;
			if (eid != null) {
				EZSourceMainframeNodeIdSg sg = (EZSourceMainframeNodeIdSg) eid
						.getSegment(EZSourceMainframeNodeIdSg.class);			
				
				Object node = sg != null ? sg.getResNode() : null;
				// inputs is replaced by an empty set for every entity ID selection. So a node that
				// is not a segment, or a null field list, gives an empty table instead of leaving
				// the old rows. A selection that is not an EZEntityID keeps the previous set,
				// which is null before the first one.
				inputs = new HashSet<String[]>();
				if (node != null && node instanceof IMSDBSegmentNode) {	
					IMSDBSegmentNode segmentNode = (IMSDBSegmentNode) node;						
					List<String> fields = segmentNode.getFieldsList();		
					if( fields != null ){
						for( String field : fields ){
							inputs.add( new String[]{ field } );
						}
						return;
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
    protected boolean isShowingOtherTab( ISelection selection ) {
        return false;
    }

	@SuppressWarnings("rawtypes")
	@Override
	protected Set getOwnedRows() {
		//the set of node inputs in the properties view
		return inputs;
	}

	/**
	 * Uses the field name, element 0 of the row array, as the row key.
	 */
	@Override
	protected Object getKeyForRow(Object object) {
		//identifier column for the model object
		return ((String[])object)[0];
	}

	@SuppressWarnings("rawtypes")
	@Override
	protected List getValuesForRow(Object object) {
		//enumerate the columns fields for a model object
		List<String> list = new ArrayList<String>();
		// Each row yields one value, the field name, which matches the single column declared in
		// getColumnLabelsAndIndexes.
		String[] inp = (String[]) object;
		list.add(inp[0]);
		return list;

	}
	
	@SuppressWarnings("rawtypes")
	@Override
	protected Map getColumnLabelsAndIndexes() {
		//description for table header columns
		String nameTxt = Messages.getString( IMSFieldsSection.class, "table.head" );	 //$NON-NLS-1$		
		// Column index 0 maps to a pair of strings, and both entries hold the same header text.
		Map<Integer,String[]> map = new HashMap<Integer,String[]>();
		map.put(0, new String[] {nameTxt, nameTxt});
		return map;
	}

	@Override
	protected void addElementsAfterTable() {
		// empty block
	}
	
	/**
	 * Height and width hints both start from 200 and are passed through DpiScaler.getScaledSize.
	 */
	@Override
	protected int getHeightHint() {
		return DpiScaler.getScaledSize( 200 );
	}
	
	@Override
	protected int getWidthHint() {
		return DpiScaler.getScaledSize( 200 );
	}
}
