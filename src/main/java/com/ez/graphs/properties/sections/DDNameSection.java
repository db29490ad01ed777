/*
 * Shows a DD name node's name in a two-column grid nested in the section composite. For a DD
 * within a job it also shows the disposition, the status and the dummy and overridden flags.
 * setSectionInput stores the node found through the selected entity's mainframe segment. refresh
 * first calls clearData, which resets every field and makes all optional rows visible again. It
 * then either fills every row or, for a DD outside a job, fills only the name row and hides the
 * rest, and finally lays out the composite again. createControls must run before refresh, because
 * refresh writes to the widgets it creates.
 */
package com.ez.graphs.properties.sections;

import com.ez.cobol.callgraph.nodes.DDNameNode;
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
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.views.properties.tabbed.TabbedPropertySheetPage;

/**
 * Information about dd_name node
 * 
 */
public class DDNameSection extends AbstractEZSection {
	/**
	 * Kept across selections when the new entity has no segment, so refresh then shows the earlier
	 * node.
	 */
	private DDNameNode node;

	private final static String EMPTY_STRING = "";

	// text for info
	private Text txtDDName;

	/**
	 * Kept as a field because refresh replaces its text with the node's source label.
	 */
	private Label ddLbl;

	private Text txtDisposition;
	private Text txtStatus;
	private Label dispLbl;
	private Label statusLbl;
	private Label dummyLbl;
	private Label overrLbl;
	private Text isDummyTxt;
	private Text isOverridenTxt;

	// Translation area

	private static String LABEL_TEXT_TRUE = Messages.getString(DDNameSection.class, "true.text");
	/**
	 * Both flag texts are resolved once, when the class loads; the flag fields show the false text
	 * until a node sets them.
	 */
	private static String LABEL_TEXT_FALSE = Messages.getString(DDNameSection.class, "false.text");

	public void createControls(Composite parent, TabbedPropertySheetPage tabbedPropertySheetPage) {
		super.createControls(parent, tabbedPropertySheetPage);

		GridLayout gl = new GridLayout();
		composite.setLayout(gl);

		// An inner two-column grid holds the label/value pairs, while the outer single-column
		// layout lets that grid fill the section.
		Composite ddComposite = getWidgetFactory().createComposite(composite);
		gl = new GridLayout();
		gl.numColumns = 2;
		ddComposite.setLayout(gl);

		GridData gd = new GridData(SWT.FILL, SWT.FILL, true, true);
		ddComposite.setLayoutData(gd);

		ddLbl = getWidgetFactory().createLabel(ddComposite, Messages.getString(DDNameSection.class, "name.label"));
		txtDDName = getWidgetFactory().createText(ddComposite, EMPTY_STRING, SWT.READ_ONLY);
		gd = new GridData();
		gd.grabExcessHorizontalSpace = true;
		gd.horizontalAlignment = GridData.FILL;
		// The name, disposition and status fields each get their own GridData that fills spare
		// width, starting from a DPI-scaled width of 70.
		gd.widthHint = DpiScaler.getScaledSize(70);
		txtDDName.setLayoutData(gd);

		dispLbl = getWidgetFactory().createLabel(ddComposite, Messages.getString(DDNameSection.class, "disposition.label"));
		txtDisposition = getWidgetFactory().createText(ddComposite, EMPTY_STRING, SWT.READ_ONLY);
		gd = new GridData();
		gd.grabExcessHorizontalSpace = true;
		gd.horizontalAlignment = GridData.FILL;
		gd.widthHint = DpiScaler.getScaledSize(70);
		txtDisposition.setLayoutData(gd);

		statusLbl = getWidgetFactory().createLabel(ddComposite, Messages.getString(DDNameSection.class, "status.label"));
		txtStatus = getWidgetFactory().createText(ddComposite, EMPTY_STRING, SWT.READ_ONLY);
		gd = new GridData();
		gd.grabExcessHorizontalSpace = true;
		gd.horizontalAlignment = GridData.FILL;
		gd.widthHint = DpiScaler.getScaledSize(70);
		txtStatus.setLayoutData(gd);

		// This GridData goes to the dummy field; the overridden field gets a separate GridData
		// with the same hint of 50.
		gd = new GridData();
		gd.widthHint = DpiScaler.getScaledSize(50);
		dummyLbl = getWidgetFactory().createLabel(ddComposite, Messages.getString(DDNameSection.class, "is.dummy.label"));
		isDummyTxt = getWidgetFactory().createText(ddComposite, LABEL_TEXT_FALSE, SWT.READ_ONLY);
		isDummyTxt.setLayoutData(gd);

		overrLbl = getWidgetFactory().createLabel(ddComposite, Messages.getString(DDNameSection.class, "overridden.label"));
		isOverridenTxt = getWidgetFactory().createText(ddComposite, LABEL_TEXT_FALSE, SWT.READ_ONLY);
		gd = new GridData();
		gd.widthHint = DpiScaler.getScaledSize(50);
		isOverridenTxt.setLayoutData(gd);

	}

	public void refresh() {
		if (!allowRefresh()) {
			return;
		}
		clearData();
		if (node != null) {

			// When isDsInJob is true every row is filled, and each boolean flag becomes the
			// localized true or false text.
			if (node.isDsInJob()) {
				ddLbl.setText(node.getDDSrcLbl());
				txtDDName.setText(node.getDDName());
				txtDisposition.setText(node.getDisposition());
				isDummyTxt.setText(node.getIsDummy() ? LABEL_TEXT_TRUE : LABEL_TEXT_FALSE);
				txtStatus.setText(node.getStatus());
				isOverridenTxt.setText(node.getIsOverriden() ? LABEL_TEXT_TRUE : LABEL_TEXT_FALSE);
			} else {
				ddLbl.setText(node.getDDSrcLbl());
				txtDDName.setText(node.getDDName());

				txtDisposition.setVisible(false);
				isDummyTxt.setVisible(false);
				txtStatus.setVisible(false);
				isOverridenTxt.setVisible(false);

				dispLbl.setVisible(false);
				statusLbl.setVisible(false);
				dummyLbl.setVisible(false);
				overrLbl.setVisible(false);
			}

		}
		// Lays out the composite again so that changes in visibility and text length take effect.
		composite.layout();
	}

	private void clearData() {
		txtDDName.setText(EMPTY_STRING);
		txtDisposition.setText(EMPTY_STRING);
		// The flags reset to the false text, not to empty, which matches their state after
		// createControls.
		isDummyTxt.setText(LABEL_TEXT_FALSE);
		txtStatus.setText(EMPTY_STRING);
		isOverridenTxt.setText(LABEL_TEXT_FALSE);
		// Rows hidden for a DD outside the job are shown again for the next node.
		showWidgets(new Control[] {txtDisposition, isDummyTxt, txtStatus, isOverridenTxt, dispLbl, statusLbl, dummyLbl, overrLbl});
	}

	protected void setSectionInput(IWorkbenchPart part, ISelection selection) {
		Object input = ((IStructuredSelection) selection).getFirstElement();
		if (input instanceof EZEntityID) {
			EZEntityID eid = (EZEntityID) input;

			if (eid != null) {
				final EZSourceMainframeNodeIdSg sg = (EZSourceMainframeNodeIdSg) eid.getSegment(EZSourceMainframeNodeIdSg.class);
				if (sg != null) {
					node = (DDNameNode) sg.getResNode();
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
