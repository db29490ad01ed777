/*
 * Shows the name and type of a GenericProgramRelatedNode as two read-only label and text rows.
 * setSectionInput resolves the first selected element through its mainframe node segment and keeps
 * the result in model. refresh, when allowed, wipes both fields, copies in whichever values are
 * not null, and then packs the widgets. createControls builds the widgets that refresh writes to,
 * so it has to run first.
 */
package com.ez.graphs.properties.sections;

import com.ez.common.ui.guielements.TabType;
import com.ez.common.ui.properties.sections.AbstractEZSection;
import com.ez.graphs.internal.Messages;
import com.ez.internal.id.EZEntityID;
import com.ez.mainframe.gui.properties.GenericProgramRelatedNode;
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
public class GenericProgramRelatedSection extends AbstractEZSection {

	public static final String COPYRIGHT =
			"\n\nLicensed Materials - Property of Example Corp\n5737-B16\n\ufffd\ufffd Copyright Example Corp. 2003, 2016." +
					"\nUS Government Users Restricted Rights - Use, duplication or disclosure\n" +
					"restricted by GSA ADP Schedule Contract with Example Corp.\n\n";

	private static final String EMPTY_STRING = "";

	private Text txtName;
	private Text txtType;

	/**
	 * Node shown by refresh. It is null until a matching selection arrives, and selections that
	 * resolve to some other node type leave it unchanged.
	 */
	private GenericProgramRelatedNode model;

	@Override
	public void createControls(Composite parent, TabbedPropertySheetPage aTabbedPropertySheetPage) {
		super.createControls(parent, aTabbedPropertySheetPage);

		GridLayout gl = new GridLayout();
		gl.numColumns = 2;
		composite.setLayout(gl);
		GridData gd = new GridData();
		gd.grabExcessHorizontalSpace = true;

		getWidgetFactory().createLabel(composite, Messages.getString(GenericProgramRelatedSection.class, "name.label"));
		txtName = getWidgetFactory().createText(composite, EMPTY_STRING, SWT.READ_ONLY);
		txtName.setLayoutData(gd);

		// Each text field gets its own GridData rather than sharing one layout data object across
		// the two rows.
		gd = new GridData();
		gd.grabExcessHorizontalSpace = true;

		getWidgetFactory().createLabel(composite, Messages.getString(GenericProgramRelatedSection.class, "type.label"));
		txtType = getWidgetFactory().createText(composite, EMPTY_STRING, SWT.READ_ONLY);
		txtType.setLayoutData(gd);
	}

	@Override
	public void refresh() {
		if (!allowRefresh()) {
			return;
		}
		// Resetting to empty before filling means a null name or type shows as a blank field
		// instead of keeping the earlier node's text.
		clearData();
		if (model != null) {
			if (model.getName() != null){
				txtName.setText(model.getName());
			}
			if (model.getType() != null){
				txtType.setText(model.getType());
			}
		}
		// The text widgets are packed first so each takes the size of its new text before the
		// composite is sized around them.
		txtName.pack();
		txtType.pack();
		composite.pack();
	}

	private void clearData() {
		txtName.setText(EMPTY_STRING);
		txtType.setText(EMPTY_STRING);
	}

	protected void setSectionInput(IWorkbenchPart part, ISelection selection) {
		Object input = ((IStructuredSelection) selection).getFirstElement();
		if (input instanceof EZEntityID) {
			EZEntityID eid = (EZEntityID) input;
			if (eid != null) {
				EZSourceMainframeNodeIdSg sg = (EZSourceMainframeNodeIdSg) eid.getSegment(EZSourceMainframeNodeIdSg.class);
				if (sg != null) {
					// The resource node is taken only when it is a GenericProgramRelatedNode. Any
					// other node, or a null one, leaves model as it was.
					Object node = sg.getResNode();
					if (node != null) {
						if (node instanceof GenericProgramRelatedNode)
							model = (GenericProgramRelatedNode)node;
					}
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
