/*
 * Shows the properties of one variable usage node as a read-only two-column grid of labels and
 * text fields in a tabbed property sheet. createControls must run first to build the widgets.
 * setSectionInput stores a node taken from the first selected element's mainframe node segment,
 * and refresh copies that node's name, pic, level, start row, ancestor, father and two flags into
 * the widgets. Each refresh resets every field first.
 */
package com.ez.graphs.properties.sections;

import com.ez.cobol.callgraph.nodes.VariableUsageNode;
import com.ez.common.ui.guielements.TabType;
import com.ez.common.ui.properties.sections.AbstractEZSection;
import com.ez.common.ui.swt.DpiScaler;
import com.ez.graphs.internal.Messages;
import com.ez.internal.id.EZEntityID;
import com.ez.workspace.model.segments.EZSourceMainframeNodeIdSg;

import java.util.Set;

import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.views.properties.tabbed.TabbedPropertySheetPage;

/**
 * SG section for VARIABLE node type
 */
public class VariableUsageSection extends AbstractEZSection
{
	public static final String COPYRIGHT =
		"\n\nLicensed Materials - Property of IBM\n" + "5737-B16\n" + "\ufffd\ufffd Copyright IBM Corp. 2003, 2018.\n"
				+ "US Government Users Restricted Rights - Use, duplication or disclosure\n"
				+ "restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";

	/**
	 * Set by setSectionInput and read by refresh; stays null until a selection yields a segment,
	 * so until then refresh shows only the cleared defaults.
	 */
	private VariableUsageNode node;

	private final static String EMPTY_STRING = "";

	private Text txtName;
	private Text txtPic;
	private Text txtLevel;
	private Text txtStartRow;
	private Text txtAncestor;
	private Text txtFather;
	private Text isFiller;
	private Text isGlobal;
	/**
	 * Localized true/false texts loaded once at class initialization; the two flag fields always
	 * show one of them, starting with the false text.
	 */
	private static String LABEL_TEXT_TRUE = Messages.getString(VariableUsageSection.class, "true.text");
	private static String LABEL_TEXT_FALSE = Messages.getString(VariableUsageSection.class, "false.text");

	@Override
	public void createControls(Composite parent, TabbedPropertySheetPage aTabbedPropertySheetPage)
	{
		super.createControls(parent, aTabbedPropertySheetPage);

		// two columns: label and value
		GridLayout gl = new GridLayout();
		// Each label and text created below fill one row in turn, so the call order is the row
		// order; an unpaired widget would shift every later pair across columns.
		gl.numColumns = 2;
		composite.setLayout(gl);

		GridData gd = new GridData();
		// Text fields get a width hint of 200 scaled for display DPI; the flag fields use the
		// narrower 50 in gd2 since they only hold the true or false text.
		gd.widthHint = DpiScaler.getScaledSize(200);

		GridData gd2 = new GridData();
		gd2.widthHint = DpiScaler.getScaledSize(50);
		getWidgetFactory().createLabel(composite, Messages.getString(VariableUsageSection.class, "label.name"));
		txtName = getWidgetFactory().createText(composite, EMPTY_STRING, SWT.READ_ONLY);
		txtName.setLayoutData(gd);
		getWidgetFactory().createLabel(composite, Messages.getString(VariableUsageSection.class, "label.level"));
		txtLevel = getWidgetFactory().createText(composite, EMPTY_STRING, SWT.READ_ONLY);
		txtLevel.setLayoutData(gd);
		getWidgetFactory().createLabel(composite, Messages.getString(VariableUsageSection.class, "label.pic"));
		txtPic = getWidgetFactory().createText(composite, EMPTY_STRING, SWT.READ_ONLY);
		txtPic.setLayoutData(gd);
		getWidgetFactory().createLabel(composite, Messages.getString(VariableUsageSection.class, "label.startRow"));
		txtStartRow = getWidgetFactory().createText(composite, EMPTY_STRING, SWT.READ_ONLY);
		txtStartRow.setLayoutData(gd);
		getWidgetFactory().createLabel(composite, Messages.getString(VariableUsageSection.class, "label.ancestor"));
		txtAncestor = getWidgetFactory().createText(composite, EMPTY_STRING, SWT.READ_ONLY);
		txtAncestor.setLayoutData(gd);
		getWidgetFactory().createLabel(composite, Messages.getString(VariableUsageSection.class, "label.father"));
		txtFather = getWidgetFactory().createText(composite, EMPTY_STRING, SWT.READ_ONLY);
		txtFather.setLayoutData(gd);
		getWidgetFactory().createLabel(composite, Messages.getString(VariableUsageSection.class, "label.isFiller"));
		isFiller = getWidgetFactory().createText(composite, LABEL_TEXT_FALSE, SWT.READ_ONLY);
		isFiller.setLayoutData(gd2);
		getWidgetFactory().createLabel(composite, Messages.getString(VariableUsageSection.class, "label.isGlobal"));
		isGlobal = getWidgetFactory().createText(composite, LABEL_TEXT_FALSE, SWT.READ_ONLY);
		isGlobal.setLayoutData(gd2);

	}

	@Override
	public void refresh()
	{
		if (!allowRefresh())
		{
			return;
		}
		// Resetting first means a null node leaves blank text and false flags instead of the
		// previous node's values.
		clearData();
		if (node != null)
		{
			txtName.setText(node.getName());
			txtPic.setText(node.getPic());
			txtLevel.setText(node.getLevel());
			txtStartRow.setText(node.getStartRow());
			txtAncestor.setText(node.getAncestor());
			txtFather.setText(node.getFather());
			isFiller.setText((node.isFiller() ? LABEL_TEXT_TRUE : LABEL_TEXT_FALSE));
			isGlobal.setText((node.isGlobal() ? LABEL_TEXT_TRUE : LABEL_TEXT_FALSE));
		}
		// Re-lays out the composite so the fields fit their new text.
		composite.pack();
	}

	private void clearData()
	{
		txtName.setText(EMPTY_STRING);
		txtPic.setText(EMPTY_STRING);
		txtLevel.setText(EMPTY_STRING);
		txtStartRow.setText(EMPTY_STRING);
		txtAncestor.setText(EMPTY_STRING);
		txtFather.setText(EMPTY_STRING);
		isFiller.setText(LABEL_TEXT_FALSE);
		isGlobal.setText(LABEL_TEXT_FALSE);

	}

	protected void setSectionInput(IWorkbenchPart part, ISelection selection)
	{
		// Only the first selected element is used, and the cast requires a structured selection.
		Object input = ((IStructuredSelection) selection).getFirstElement();
		if (input instanceof EZEntityID)
		{
			EZEntityID eid = (EZEntityID) input;
			if (eid != null)
			{
				// If the input is not an entity id or lacks this segment, node keeps its earlier
				// value; the cast below requires the segment's resource node to be a
				// VariableUsageNode.
				EZSourceMainframeNodeIdSg sg = (EZSourceMainframeNodeIdSg) eid.getSegment(
						EZSourceMainframeNodeIdSg.class);
				if (sg != null)
				{
					node = (VariableUsageNode) sg.getResNode();
				}
			}
		}
	}

	protected Set<TabType> getParentTabs()
	{
		return null;
	}

	protected boolean isShowingOtherTab(ISelection selection)
	{
		return false;
	}
}
