/*
 * Shows the PF key actions of a Sapiens form node as a two-column table of PF number and command
 * line. setSectionInput stores the node when the first selected entity resolves to a
 * SapiensFormNode. getOwnedRows supplies its actions, getKeyForRow gives each action an int key
 * where it can, and getValuesForRow fills the cells in the column order set by
 * getColumnLabelsAndIndexes.
 */
package com.ez.graphs.properties.sections;

import com.ez.common.ui.guielements.TabType;
import com.ez.common.ui.properties.sections.AbstractTableSection;
import com.ez.common.ui.swt.DpiScaler;
import com.ez.graphs.internal.Messages;
import com.ez.graphs.sapiens.model.PFActionForForm;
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

public class SapiensPFSection extends AbstractTableSection
{
	private SapiensFormNode model;

	private static String[] col1Texts = {Messages.getString(SapiensPFSection.class, "col1.Name"),Messages.getString(SapiensPFSection.class, "col1.Hint")};
	private static String[] col2Texts = {Messages.getString(SapiensPFSection.class, "col2.Name"),Messages.getString(SapiensPFSection.class, "col2.Hint")};


    @Override
    protected void addColumnSelectionListeners()
    {
    }

	@Override
	protected Set getOwnedRows()
	{
		// Rows are the node's PF actions copied into a set, so equal actions make one row; model
		// must be set by setSectionInput first.
		return new HashSet(model.getPFActionList());
	}


	@Override
	protected Object getKeyForRow(Object object)
	{
		if (object != null && object instanceof PFActionForForm)
		{
			// A numeric PF number becomes an int key, so "07" gives 7; a non-numeric one such as
			// "X1" makes the action object itself the key.
			try {
				return Integer.parseInt(((PFActionForForm)object).getPFNo());
			} catch (NumberFormatException e) {
				return object;
			}
		}
		return object;
	}

	@Override
	protected List getValuesForRow(Object object)
	{
		List result = new ArrayList();
		if (object != null && object instanceof PFActionForForm)
		{
			PFActionForForm act = (PFActionForForm) object;
			// Values follow the order of columns 0 and 1: PF number, then command line; any other
			// object gives an empty row.
			result.add(act.getPFNo());
			result.add(act.getCommandLine());
		}
		return result;
	}


	@Override
	protected Map getColumnLabelsAndIndexes()
	{
		// Indexes 0 and 1 match the value order of getValuesForRow; each array holds a column name
		// and a hint message.
		Map<Integer, String[]> map = new HashMap<Integer, String[]>();
		map.put(0, col1Texts);
		map.put(1, col2Texts);

		return map;
	}

    @Override
    protected int getHeightHint()
    {
        return DpiScaler.getScaledSize(200);
    }

    @Override
    protected int getWidthHint()
    {
        return DpiScaler.getScaledSize(200);
    }

    @Override
    protected void addElementsBeforeTable()
    {
    }

    @Override
    protected void addElementsAfterTable()
    {
    }

	@Override
	protected void setSectionInput(IWorkbenchPart part, ISelection selection)
	{
		Object o = ((IStructuredSelection)selection).getFirstElement();

		// A null or non-entity element, or a resolved node of another type, leaves model as it
		// was.
		if (o == null || !(o instanceof EZEntityID))
			return;

		EZSourceMainframeNodeIdSg seg = (EZSourceMainframeNodeIdSg) ((EZEntityID) o).getSegment(EZSourceMainframeNodeIdSg.class);
		if (seg != null)
		{
			Object node = seg.getResNode();
			if (node != null && node instanceof SapiensFormNode)
			{
				this.model = (SapiensFormNode) node;
			}
		}
	}

	@Override
	protected Set<TabType> getParentTabs()
	{
		return null;
	}

	@Override
	protected boolean isShowingOtherTab(ISelection selection)
	{
		return false;
	}

}
