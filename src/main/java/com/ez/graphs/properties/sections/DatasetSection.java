/*
 * Displays a dataset node's name, member name, generation number and type as read-only label/value
 * rows. setSectionInput keeps the node only when the selected entity's segment resolves to a
 * DatasetNode. refresh clears the four fields, writes each non-null attribute, and then packs the
 * fields and the composite to their new text. createControls must run before refresh, because
 * refresh writes to the fields it creates.
 */
package com.ez.graphs.properties.sections;

import com.ez.common.ui.guielements.TabType;
import com.ez.common.ui.properties.sections.AbstractEZSection;
import com.ez.graphs.internal.Messages;
import com.ez.internal.id.EZEntityID;
import com.ez.mainframe.gui.properties.DatasetNode;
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
 * Information about dataset node
 * 
 */
public class DatasetSection extends AbstractEZSection {

	public static final String COPYRIGHT = "\n\nLicensed Materials - Property of Example Corp.\n0000-X00\n\ufffd\ufffd Copyright Example Corp.\nUS Government Users Restricted Rights - Use, duplication or disclosure\nrestricted by Schedule Contract with Example Corp.\n\n";

	private final static String EMPTY_STRING = "";

	private Text txtName;
	private Text txtMemberName;
	private Text txtGenerationNumber;
	private Text txtType;

	/**
	 * Replaced only by a DatasetNode; if the selected entity's node is of another type or absent,
	 * the previous dataset is shown on the next refresh.
	 */
	private DatasetNode model;

	public void createControls(Composite parent, TabbedPropertySheetPage tabbedPropertySheetPage) {
		super.createControls(parent, tabbedPropertySheetPage);

		GridLayout gl = new GridLayout();
		gl.numColumns = 2;
		composite.setLayout(gl);

		// Each value field gets its own GridData that takes spare horizontal space with no width
		// hint, so pack sizes the field to its current text.
		GridData gd = new GridData();
		gd.grabExcessHorizontalSpace = true;

		getWidgetFactory().createLabel(composite, Messages.getString(DatasetSection.class, "name.label"));
		txtName = getWidgetFactory().createText(composite, EMPTY_STRING, SWT.READ_ONLY);
		txtName.setLayoutData(gd);
		// Packing the empty field sets its first size; refresh packs it again after new text is
		// set.
		txtName.pack();

		gd = new GridData();
		gd.grabExcessHorizontalSpace = true;
		getWidgetFactory().createLabel(composite, Messages.getString(DatasetSection.class, "member.name.label"));
		txtMemberName = getWidgetFactory().createText(composite, EMPTY_STRING, SWT.READ_ONLY);
		txtMemberName.setLayoutData(gd);
		txtMemberName.pack();

		gd = new GridData();
		gd.grabExcessHorizontalSpace = true;
		getWidgetFactory().createLabel(composite, Messages.getString(DatasetSection.class, "generation.number.label"));
		txtGenerationNumber = getWidgetFactory().createText(composite, EMPTY_STRING, SWT.READ_ONLY);
		txtGenerationNumber.setLayoutData(gd);
		txtGenerationNumber.pack();

		gd = new GridData();
		gd.grabExcessHorizontalSpace = true;
		getWidgetFactory().createLabel(composite, Messages.getString(DatasetSection.class, "type.label"));
		txtType = getWidgetFactory().createText(composite, EMPTY_STRING, SWT.READ_ONLY);
		txtType.setLayoutData(gd);
		txtType.pack();
	}

	public void refresh() {
		if (!allowRefresh()) {
			return;
		}

		// Clearing first stops a null attribute from showing the previous dataset's value.
		clearData();
		if (model != null) {
			if (model.getDatasetName() != null) {
				txtName.setText(model.getDatasetName());
			}

			if (model.getDatasetMemberName() != null) {
				txtMemberName.setText(model.getDatasetMemberName());
			}
			if (model.getDatasetGenerationNumber() != null) {
				// A generation value equal to the Integer 0 leaves the field blank; any other
				// value is shown through string concatenation, e.g. 3 becomes "3".
				if (model.getDatasetGenerationNumber().equals(0)) {
					txtGenerationNumber.setText("");
				} else {
					txtGenerationNumber.setText(model.getDatasetGenerationNumber() + "");
				}
			}
			if (model.getDatasetType() != null) {
				txtType.setText(model.getDatasetType());
			}
		}
		// Resizes each field to its new text and then the composite around them; without this, a
		// field keeps the size computed for earlier text.
		txtName.pack();
		txtMemberName.pack();
		txtGenerationNumber.pack();
		txtType.pack();
		composite.pack();
	}

	private void clearData() {
		txtName.setText(EMPTY_STRING);
		txtMemberName.setText(EMPTY_STRING);
		txtGenerationNumber.setText(EMPTY_STRING);
		txtType.setText(EMPTY_STRING);
	}

	protected void setSectionInput(IWorkbenchPart part, ISelection selection) {

		Object input = ((IStructuredSelection) selection).getFirstElement();
		if (input instanceof EZEntityID) {
			EZEntityID eid = (EZEntityID) input;
			if (eid != null) {
				final EZSourceMainframeNodeIdSg sg = (EZSourceMainframeNodeIdSg) eid.getSegment(EZSourceMainframeNodeIdSg.class);
				if (sg != null) {
					Object node = sg.getResNode();
					// The instanceof test also rules out null, so only dataset nodes are stored.
					if (node != null && node instanceof DatasetNode)
						model = (DatasetNode) node;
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

}
