/*
 * Shows a read-only property page for a disk node with two rows: its disk type name and its count.
 * setSectionInput turns the workbench selection into a DiskNode and stores it in the node field.
 * refresh then clears both text fields and fills them from that node. createControls must run
 * before refresh, because refresh writes to the text widgets that createControls creates.
 */
package com.ez.graphs.properties.sections;

import com.ez.cobol.callgraph.nodes.DiskNode;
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

@SuppressWarnings("rawtypes")
public class DiskSection extends AbstractEZSection
{

	/**
	 * Last disk node resolved from a selection. It stays null until a selection carries a
	 * mainframe node segment, and then keeps its value until the next such selection.
	 */
	private DiskNode node;

	private static final String EMPTY_STRING = "";

	private Text txtDiskType;
	private Text txtCount;

	@Override
	public void createControls(Composite parent, TabbedPropertySheetPage aTabbedPropertySheetPage) {
		super.createControls(parent, aTabbedPropertySheetPage);

		GridLayout gl = new GridLayout();
		gl.numColumns = 2;
		composite.setLayout(gl);

		// One GridData with a DPI-scaled width hint of 200 is shared by both text fields, so the
		// two fields get the same width.
		GridData gd = new GridData();
		gd.widthHint = DpiScaler.getScaledSize(200);

		getWidgetFactory().createLabel(composite, Messages.getString(DiskSection.class, "disk.type.label"));
		txtDiskType = getWidgetFactory().createText(composite, EMPTY_STRING, SWT.READ_ONLY);
		txtDiskType.setLayoutData(gd);

		getWidgetFactory().createLabel(composite, Messages.getString(DiskSection.class, "disk.number.label"));
		txtCount = getWidgetFactory().createText(composite, EMPTY_STRING, SWT.READ_ONLY);
		txtCount.setLayoutData(gd);
	}

	@Override
	public void refresh() {
		if (!allowRefresh()) {
			return;
		}
		// Clearing first means a null node leaves both fields empty instead of showing the
		// previous values.
		clearData();
		if (node != null) {
			txtDiskType.setText(node.getDiskTypeName());
			// The count goes through String.valueOf, so a count of 3 is shown as "3".
			txtCount.setText(String.valueOf(node.getCount()));
		}
		composite.pack();
	}

	private void clearData() {
		txtDiskType.setText(EMPTY_STRING);
		txtCount.setText(EMPTY_STRING);
	}

	protected void setSectionInput(IWorkbenchPart part, ISelection selection) {
		// Only the first element of the selection is used, and the selection must be an
		// IStructuredSelection for this cast to hold.
		Object input = ((IStructuredSelection) selection).getFirstElement();
		if (input instanceof EZEntityID) {
			EZEntityID eid = (EZEntityID) input;
			if (eid != null) {
				EZSourceMainframeNodeIdSg sg = (EZSourceMainframeNodeIdSg) eid.getSegment(EZSourceMainframeNodeIdSg.class);
				if (sg != null) {
					node = (DiskNode) sg.getResNode();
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

}
