/*
 * Shows the DBI access name of a selected statement node in one read-only text field.
 * createControls builds a label and the field in a two-column grid; setSectionInput resolves the
 * selection's mainframe node segment and stores its node in the node field; refresh clears the
 * field and fills it from that node.
 */
package com.ez.graphs.properties.sections;

import com.ez.cobol.callgraph.nodes.StatementDataNode;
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
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.views.properties.tabbed.TabbedPropertySheetPage;

@SuppressWarnings("rawtypes")
public class StatementSection extends AbstractEZSection {

	public static final String COPYRIGHT = "\n\nLicensed Materials - Property of IBM"
			+ "\n5737-B16"
			+ "\n\ufffd\ufffd Copyright IBM Corp. 2003, 2016."
			+ "\nUS Government Users Restricted Rights - Use, duplication or disclosure"
			+ "\nrestricted by GSA ADP Schedule Contract with IBM Corp.\n\n";

	/**
	 * Set by setSectionInput from the selection's node segment; null until then.
	 */
	private StatementDataNode node;
	
	private static final String EMPTY_STRING = "";

	private Text dbiAccess;
	
	@Override
	public void createControls(Composite parent,
			TabbedPropertySheetPage aTabbedPropertySheetPage) {	
		super.createControls(parent, aTabbedPropertySheetPage);

		GridLayout gl = new GridLayout();
		gl.numColumns = 2;
		composite.setLayout(gl);

		GridData gd = new GridData();
		gd.grabExcessHorizontalSpace = true;

		getWidgetFactory().createLabel(composite, Messages.getString(StatementSection.class, "dbi.access.label"));
				
		// Read-only, so the value is shown but cannot be edited.
		dbiAccess = getWidgetFactory().createText(composite, EMPTY_STRING, SWT.READ_ONLY);
		dbiAccess.setLayoutData(gd);
		
	}
	@Override
	public void refresh() {	
		if(!allowRefresh()){
			return;
		}	
		// Clearing first leaves the field empty when no node is set.
		clearData();
		
		if(node != null){
			dbiAccess.setText(node.getDBIAccessName());		
		}
		
		// Packs the composite to its preferred size after the text changes.
		composite.pack();
	}
	private void clearData() {
		dbiAccess.setText(EMPTY_STRING);		
	}
	@Override
	protected void setSectionInput(IWorkbenchPart part,	ISelection selection) {
		Object input = ((IStructuredSelection)selection).getFirstElement();
		if(input instanceof EZEntityID){
			EZEntityID eid = (EZEntityID)input;
			if(eid != null){
				@SuppressWarnings("unchecked")
				EZSourceMainframeNodeIdSg sg = (EZSourceMainframeNodeIdSg)eid.getSegment(EZSourceMainframeNodeIdSg.class);
				if(sg != null){
					// Precondition: the segment's node is a StatementDataNode or null; a null node
					// is stored and leaves the field empty on refresh.
					this.node = (StatementDataNode)sg.getResNode();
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
