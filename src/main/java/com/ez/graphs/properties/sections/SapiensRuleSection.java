/*
 * Shows the rules of a Sapiens ruleset node as a four-column table. setSectionInput stores the
 * node when the first selected entity resolves to a SapiensRulesetNode. getOwnedRows supplies its
 * rules, and getKeyForRow combines the rule and sequence numbers into one int key. getValuesForRow
 * fills rule number, rule name, sequence number and source line in the column order that
 * getColumnLabelsAndIndexes declares.
 */
package com.ez.graphs.properties.sections;

import com.ez.common.ui.guielements.TabType;
import com.ez.common.ui.properties.sections.AbstractTableSection;
import com.ez.common.ui.swt.DpiScaler;
import com.ez.graphs.internal.Messages;
import com.ez.graphs.sapiens.model.RuleWithinRuleset;
import com.ez.graphs.sapiens.model.SapiensRulesetNode;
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

public class SapiensRuleSection extends AbstractTableSection
{
	private SapiensRulesetNode model;

	private static String[] col1Texts = {Messages.getString(SapiensRuleSection.class, "col1.Name"),Messages.getString(SapiensRuleSection.class, "col1.Hint")};
	private static String[] col2Texts = {Messages.getString(SapiensRuleSection.class, "col2.Name"),Messages.getString(SapiensRuleSection.class, "col2.Hint")};
	private static String[] col3Texts = {Messages.getString(SapiensRuleSection.class, "col3.Name"),Messages.getString(SapiensRuleSection.class, "col3.Hint")};
	private static String[] col4Texts = {Messages.getString(SapiensRuleSection.class, "col4.Name"),Messages.getString(SapiensRuleSection.class, "col4.Hint")};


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
			if (node != null && node instanceof SapiensRulesetNode)
			{
				this.model = (SapiensRulesetNode) node;
			}
		}

	}

    @Override
    protected void addColumnSelectionListeners()
    {
    }

	@Override
	protected Set getOwnedRows()
	{
		// Rules are copied into a set, so equal rules make one row; model must be set by
		// setSectionInput first.
		return new HashSet(model.getRulesWithinRuleset());
	}


	@Override
	protected Object getKeyForRow(Object object)
	{
		if (object != null && object instanceof RuleWithinRuleset)
		{
			RuleWithinRuleset r = (RuleWithinRuleset) object;
			// Example: rule "3" with sequence "25" gives 3*10000+25 = 30025. The rule number
			// decides the order only while sequence numbers stay below 10000. If either part is
			// not numeric, the rule object itself becomes the key.
			try {
				// key orders by rule number first, then by sequence number
				return Integer.parseInt(r.getRuleNo())*10000+Integer.parseInt(r.getSeqNo());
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
		if (object != null && object instanceof RuleWithinRuleset)
		{
			RuleWithinRuleset rule = (RuleWithinRuleset) object;
			// Four values, in the order of columns 0 to 3 declared in getColumnLabelsAndIndexes;
			// any object that is not a rule gives an empty row.
			result.add(rule.getRuleNo());
			result.add(rule.getRuleName());
			result.add(rule.getSeqNo());
			result.add(rule.getSourceLine());
		}
		return result;
	}


	@Override
	protected Map getColumnLabelsAndIndexes()
	{
		// Each index maps to a column name and hint message pair, and the indexes match the value
		// positions from getValuesForRow.
		Map<Integer, String[]> map = new HashMap<Integer, String[]>();
		map.put(0, col1Texts);
		map.put(1, col2Texts);
		map.put(2, col3Texts);
		map.put(3, col4Texts);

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
		// No parent tab set, and isShowingOtherTab below answers false for every selection.
		return null;
	}


	@Override
	protected boolean isShowingOtherTab(ISelection selection)
	{
		return false;
	}
}
