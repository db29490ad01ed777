/*
 * Shows five read-only CPU attributes of the selected graph node in a two-column grid of labels
 * and values. The framework passes the selection to setSectionInput, which resolves the CPUNode
 * through the entity's mainframe segment and stores it in node. refresh then clears every field
 * and copies in the node's identifier, model, CPU count, active engine count and CPC name.
 * createControls must run before refresh, because refresh and clearData write to the text fields
 * it creates.
 */
package com.ez.graphs.properties.sections;

import com.ez.cobol.callgraph.nodes.CPUNode;
import com.ez.common.ui.guielements.TabType;
import com.ez.common.ui.properties.sections.AbstractEZSection;
import com.ez.common.ui.swt.DpiScaler;
import com.ez.graphs.internal.Messages;
import com.ez.internal.id.EZEntityID;
import com.ez.mainframe.data.utils.Utils;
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
 * Information about CPU node
 * 
 */
public class CPUSection extends AbstractEZSection {
	/**
	 * Set by setSectionInput; null when the selected entity has no mainframe segment, and then
	 * refresh leaves all fields blank.
	 */
	private CPUNode node;

	private final static String EMPTY_STRING = "";

	// text for info
	private Text txtCPUId;
	private Text txtCPUModel;

	private Text txtTotalCPU;
	private Text txtEngineActiveNumber;
	private Text txtCPCName;

	public void createControls(Composite parent, TabbedPropertySheetPage tabbedPropertySheetPage) {
		super.createControls(parent, tabbedPropertySheetPage);

		GridLayout gl = new GridLayout();
		gl.numColumns = 2;
		composite.setLayout(gl);

		GridData gd = new GridData();
		// One GridData instance, with a DPI-scaled width hint of 200, is given to all five value
		// fields, so they share the same width hint.
		gd.widthHint = DpiScaler.getScaledSize(200);

		// Each label is followed by its value field, which fills the two grid columns row by row.
		getWidgetFactory().createLabel(composite, Messages.getString(CPUSection.class, "cpu.id.label"));
		txtCPUId = getWidgetFactory().createText(composite, EMPTY_STRING, SWT.READ_ONLY);
		txtCPUId.setLayoutData(gd);

		getWidgetFactory().createLabel(composite, Messages.getString(CPUSection.class, "cpu.model.label"));
		txtCPUModel = getWidgetFactory().createText(composite, EMPTY_STRING, SWT.READ_ONLY);
		txtCPUModel.setLayoutData(gd);

		getWidgetFactory().createLabel(composite, Messages.getString(CPUSection.class, "number.of.cpus.label"));
		txtTotalCPU = getWidgetFactory().createText(composite, EMPTY_STRING, SWT.READ_ONLY);
		txtTotalCPU.setLayoutData(gd);

		getWidgetFactory().createLabel(composite, Messages.getString(CPUSection.class, "no.of.engines.label"));
		txtEngineActiveNumber = getWidgetFactory().createText(composite, EMPTY_STRING, SWT.READ_ONLY);
		txtEngineActiveNumber.setLayoutData(gd);

		getWidgetFactory().createLabel(composite, Messages.getString(CPUSection.class, "cpc.name.label"));
		txtCPCName = getWidgetFactory().createText(composite, EMPTY_STRING, SWT.READ_ONLY);
		txtCPCName.setLayoutData(gd);

	}

	public void refresh() {
		// When allowRefresh returns false nothing is touched, and the values already shown stay on
		// screen.
		if (!allowRefresh()) {
			return;
		}
		// Clearing first means that a field whose new value is filtered out shows blank rather
		// than the previous node's value.
		clearData();
		if (node != null) {
			String cpuId = node.getCPUID();
			// A value is written only when Utils.filterNullValue does not return null for it.
			if (Utils.filterNullValue(cpuId) != null) {
				txtCPUId.setText(cpuId);
			}

			String cpuModel = node.getCPUModel();
			if (Utils.filterNullValue(cpuModel) != null) {
				txtCPUModel.setText(cpuModel);
			}

			String cpuCount = node.getCPUCount();
			if (Utils.filterNullValue(cpuCount) != null) {
				txtTotalCPU.setText(cpuCount);
			}

			String activeCount = node.getActiveEngineCount();
			if (Utils.filterNullValue(activeCount) != null) {
				txtEngineActiveNumber.setText(activeCount);
			}

			String cpcName = node.getCPCName();
			if (Utils.filterNullValue(cpcName) != null) {
				txtCPCName.setText(cpcName);
			}
		}
	}

	private void clearData() {
		txtCPUId.setText(EMPTY_STRING);
		txtCPUModel.setText(EMPTY_STRING);
		txtTotalCPU.setText(EMPTY_STRING);
		txtEngineActiveNumber.setText(EMPTY_STRING);
		txtCPCName.setText(EMPTY_STRING);
	}

	protected void setSectionInput(IWorkbenchPart part, ISelection selection) {
		// Only the first element of a structured selection is used; a non-entity element leaves
		// node unchanged.
		Object input = ((IStructuredSelection) selection).getFirstElement();
		if (input instanceof EZEntityID) {
			EZEntityID eid = (EZEntityID) input;

			if (eid != null) {
				final EZSourceMainframeNodeIdSg sg = (EZSourceMainframeNodeIdSg) eid.getSegment(EZSourceMainframeNodeIdSg.class);
				// A missing segment sets node to null, so the next refresh shows empty fields.
				node = sg != null ? (CPUNode) sg.getResNode() : null;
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
