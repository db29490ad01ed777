/*
 * Lists the menu option numbers of a Sapiens menu node in a one-column table section.
 * setSectionInput stores the node when the first selected entity resolves to a SapiensMenuNode.
 * The table base class then takes the rows from getOwnedRows, with each option number serving as
 * its own key and its only cell.
 */
package com.ez.graphs.properties.sections;

import com.ez.common.ui.guielements.TabType;
import com.ez.common.ui.properties.sections.AbstractTableSection;
import com.ez.common.ui.swt.DpiScaler;
import com.ez.graphs.internal.Messages;
import com.ez.graphs.sapiens.model.SapiensMenuNode;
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
 * Sapiens menu node specific properties section, lists the menu options of the menu.
 * @see SapiensMenuNode
 */
public class SapiensMenuSection extends AbstractTableSection
{
	public static final String EMPTY_STRING = "";

	/**
	 * Header pair for column 0: the menu options text and an empty second entry, where the other
	 * table sections put a hint message.
	 */
	public static final String[] cols = {Messages.getString(SapiensMenuSection.class, "menu.options.text"), EMPTY_STRING};

	private SapiensMenuNode model;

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
			if (node != null && node instanceof SapiensMenuNode)
			{
				this.model = (SapiensMenuNode) node;
			}
		}
	}

	@Override
	protected Set getOwnedRows()
	{
		// Options are copied into a set, so duplicate numbers make one row: [3, 1, 3] gives rows
		// {1, 3}, and a null list gives no rows. model must already be set, since it is used
		// without a null check.
		Set result = new HashSet();
		List<Integer> opts = model.getMenuOptionInForm();
		if (opts != null) {
			result.addAll(opts);
		}
		return result;
	}


	@Override
	protected Object getKeyForRow(Object object)
	{
		// The option number is its own key, and getValuesForRow below returns it as the only cell
		// value.
		return object;
	}


	@Override
	protected List getValuesForRow(Object object)
	{
		List result = new ArrayList();
		result.add(object);
		return result;
	}


	@Override
	protected Map getColumnLabelsAndIndexes()
	{
		Map<Integer, String[]> map = new HashMap<Integer, String[]>();
		map.put(0, cols);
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
