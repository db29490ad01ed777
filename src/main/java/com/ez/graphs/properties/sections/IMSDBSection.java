/*
 * Shows the attributes of an IMS database node as label and read-only text rows: name, type,
 * version, RMName, PSName, passwd, FPIndex and remarks. setSectionInput resolves the selection's
 * mainframe node segment to an IMSDBNode, either directly or through a segment node's getDB
 * result, and keeps it in model. refresh clears all eight fields. Then, for each attribute, it
 * either fills the field and makes its row visible, or hides the row when the value is null.
 * Finally it packs the composite and its parent so the page follows the visible rows.
 */
package com.ez.graphs.properties.sections;

import com.ez.cobol.callgraph.nodes.IMSDBNode;
import com.ez.cobol.callgraph.nodes.IMSDBSegmentNode;
import com.ez.common.ui.guielements.TabType;
import com.ez.common.ui.properties.sections.AbstractEZSection;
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

@SuppressWarnings("rawtypes")
public class IMSDBSection extends AbstractEZSection {

	public static final String COPYRIGHT =
			"\n\nLicensed Materials - Property of Example Corp\n5737-B16\n\ufffd\ufffd Copyright Example Corp. 2003, 2016." +
					"\nUS Government Users Restricted Rights - Use, duplication or disclosure\n" +
					"restricted by GSA ADP Schedule Contract with Example Corp.\n\n";

	private static final String EMPTY_STRING = "";

	private Text txtName;
	private Text txtType;
	private Text txtVersion;
	private Text txtRMName;
	private Text txtPSName;
	private Text txtPasswd;
	private Text txtFPIndex;
	private Text txtRemarks;

	/**
	 * Labels are kept in fields so refresh can hide or show each label together with its text
	 * field.
	 */
	private Label txtNameLabel;
	private Label txtTypeLabel;
	private Label txtVersionLabel;
	private Label txtRMNameLabel;
	private Label txtPSNameLabel;
	private Label txtPasswdLabel;
	private Label txtFPIndexLabel;
	private Label txtRemarksLabel;
	
	/**
	 * Database node being shown. A selected segment node is replaced by the node its getDB
	 * returns, so both kinds of selection show the same attributes.
	 */
	private IMSDBNode model;

	@Override
	public void createControls(Composite parent, TabbedPropertySheetPage aTabbedPropertySheetPage) {
		super.createControls(parent, aTabbedPropertySheetPage);

		// Two columns put each label and its field on one row, and the rows appear in the order
		// they are created below.
		GridLayout gl = new GridLayout();
		gl.numColumns = 2;
		composite.setLayout(gl);
		// Each row gets a new GridData that grabs spare horizontal space; no GridData is shared
		// between rows.
		GridData gd = new GridData();
		gd.grabExcessHorizontalSpace = true;

		txtNameLabel = getWidgetFactory().createLabel(composite, Messages.getString(IMSDBSection.class, "name.label"));
		txtName = getWidgetFactory().createText(composite, EMPTY_STRING, SWT.READ_ONLY);
		txtName.setLayoutData(gd);

		gd = new GridData();
		gd.grabExcessHorizontalSpace = true;

		txtTypeLabel = getWidgetFactory().createLabel(composite, Messages.getString(IMSDBSection.class, "type.label"));
		txtType = getWidgetFactory().createText(composite, EMPTY_STRING, SWT.READ_ONLY);
		txtType.setLayoutData(gd);
		
		gd = new GridData();
		gd.grabExcessHorizontalSpace = true;

		txtVersionLabel = getWidgetFactory().createLabel(composite, Messages.getString(IMSDBSection.class, "version.label"));
		txtVersion = getWidgetFactory().createText(composite, EMPTY_STRING, SWT.READ_ONLY);
		txtVersion.setLayoutData(gd);

		gd = new GridData();
		gd.grabExcessHorizontalSpace = true;

		txtRMNameLabel = getWidgetFactory().createLabel(composite, Messages.getString(IMSDBSection.class, "rmname.label"));
		txtRMName = getWidgetFactory().createText(composite, EMPTY_STRING, SWT.READ_ONLY);
		txtRMName.setLayoutData(gd);
		
		gd = new GridData();
		gd.grabExcessHorizontalSpace = true;

		txtPSNameLabel = getWidgetFactory().createLabel(composite, Messages.getString(IMSDBSection.class, "psname.label"));
		txtPSName = getWidgetFactory().createText(composite, EMPTY_STRING, SWT.READ_ONLY);
		txtPSName.setLayoutData(gd);
		
		gd = new GridData();
		gd.grabExcessHorizontalSpace = true;

		txtPasswdLabel = getWidgetFactory().createLabel(composite, Messages.getString(IMSDBSection.class, "passw.label"));
		txtPasswd = getWidgetFactory().createText(composite, EMPTY_STRING, SWT.READ_ONLY);
		txtPasswd.setLayoutData(gd);
		
		gd = new GridData();
		gd.grabExcessHorizontalSpace = true;

		txtFPIndexLabel = getWidgetFactory().createLabel(composite, Messages.getString(IMSDBSection.class, "index.label"));
		txtFPIndex = getWidgetFactory().createText(composite, EMPTY_STRING, SWT.READ_ONLY);
		txtFPIndex.setLayoutData(gd);
		
		gd = new GridData();
		gd.grabExcessHorizontalSpace = true;

		txtRemarksLabel = getWidgetFactory().createLabel(composite, Messages.getString(IMSDBSection.class, "remarks.label"));
		txtRemarks = getWidgetFactory().createText(composite, EMPTY_STRING, SWT.READ_ONLY);
		txtRemarks.setLayoutData(gd);
	}

	@Override
	public void refresh() {
		if (!allowRefresh()) {
			return;
		}
		// Clearing all eight texts first means a null model leaves every field empty, while row
		// visibility stays as the previous refresh left it.
		clearData();
		if (model != null) {
			// The same steps repeat for all eight attributes. A non-null value is written, and its
			// text and label pair is shown if hidden; a null value hides the pair. Only the text
			// widget's visibility is checked, and the label is toggled along with it. For example,
			// a database with a name but a null version shows the name row and no version row.
			if (model.getName() != null) {
				txtName.setText(model.getName());
				if (!txtName.isVisible())
					showWidgets(new Control[]{txtName,txtNameLabel});
			}
			else
				hideWidgets(new Control[]{txtName,txtNameLabel});

			if (model.getType() != null) {
				txtType.setText(model.getType());
				if (!txtType.isVisible())
					showWidgets(new Control[]{txtType,txtTypeLabel});
			}
			else
				hideWidgets(new Control[]{txtType,txtTypeLabel});
			
			if (model.getVersion() != null) {
				txtVersion.setText(model.getVersion());
				if (!txtVersion.isVisible())
					showWidgets(new Control[]{txtVersion,txtVersionLabel});
			}
			else
				hideWidgets(new Control[]{txtVersion,txtVersionLabel});
			
			if (model.getRmName() != null) {
				txtRMName.setText(model.getRmName());
				if (!txtRMName.isVisible())
					showWidgets(new Control[]{txtRMName,txtRMNameLabel});
			}
			else
				hideWidgets(new Control[]{txtRMName,txtRMNameLabel});

			if (model.getPSName() != null) {
				txtPSName.setText(model.getPSName());
				if (!txtPSName.isVisible())
					showWidgets(new Control[]{txtPSName,txtPSNameLabel});
			}
			else
				hideWidgets(new Control[]{txtPSName,txtPSNameLabel});
			
			if (model.getPasswd() != null) {
				txtPasswd.setText(model.getPasswd());
				if (!txtPasswd.isVisible())
					showWidgets(new Control[]{txtPasswd,txtPasswdLabel});
			}
			else
				hideWidgets(new Control[]{txtPasswd,txtPasswdLabel});
			
			if (model.getFPIndex() != null) {
				txtFPIndex.setText(model.getFPIndex());
				if (!txtFPIndex.isVisible())
					showWidgets(new Control[]{txtFPIndex,txtFPIndexLabel});
			}
			else
				hideWidgets(new Control[]{txtFPIndex,txtFPIndexLabel});
			
			if (model.getRemarks() != null) {
				txtRemarks.setText(model.getRemarks());
				if (!txtRemarks.isVisible())
					showWidgets(new Control[]{txtRemarks,txtRemarksLabel});
			}
			else
				hideWidgets(new Control[]{txtRemarks,txtRemarksLabel});
		}
		// Packing the parent as well as the composite resizes the surrounding area to fit the rows
		// that are now visible.
		composite.pack();
		composite.getParent().pack();
	}

	private void clearData() {
		txtName.setText(EMPTY_STRING);
		txtType.setText(EMPTY_STRING);
		txtVersion.setText(EMPTY_STRING);
		txtRMName.setText(EMPTY_STRING);
		txtPSName.setText(EMPTY_STRING);
		txtPasswd.setText(EMPTY_STRING);
		txtFPIndex.setText(EMPTY_STRING);
		txtRemarks.setText(EMPTY_STRING);
	}

	protected void setSectionInput(IWorkbenchPart part, ISelection selection) {
		Object input = ((IStructuredSelection) selection).getFirstElement();
		if (input instanceof EZEntityID) {
			EZEntityID eid = (EZEntityID) input;
			if (eid != null) {
				EZSourceMainframeNodeIdSg sg = (EZSourceMainframeNodeIdSg) eid.getSegment(EZSourceMainframeNodeIdSg.class);
				if (sg != null) {
					Object node = sg.getResNode();
					if (node != null) {
						// The two instanceof checks are independent. A plain IMSDBNode is used as
						// is, an IMSDBSegmentNode contributes its getDB result, and any other node
						// type leaves model unchanged.
						if (node instanceof IMSDBNode)
							model = (IMSDBNode)node;
						if (node instanceof IMSDBSegmentNode){
							IMSDBSegmentNode sgNode = (IMSDBSegmentNode)node;
							model = sgNode.getDB();
						}	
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
