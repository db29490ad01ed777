/*
 * Displays the name, type and map set of a selected screen node in three read-only labelled text
 * fields. createControls builds the widgets in a two-column grid; setSectionInput resolves the
 * selection to a ScreenNode and stores it in model; refresh clears the fields and fills them from
 * model. refresh writes to the text fields, so createControls must have run before it.
 */
package com.ez.graphs.properties.sections;

import com.ez.cobol.callgraph.nodes.ScreenNode;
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
public class ScreenSection extends AbstractEZSection {

	public static final String COPYRIGHT = "\n\nLicensed Materials - Property of IBM"
			+ "\n5737-B16"
			+ "\n\ufffd\ufffd Copyright IBM Corp. 2003, 2016."
			+ "\nUS Government Users Restricted Rights - Use, duplication or disclosure"
			+ "\nrestricted by GSA ADP Schedule Contract with IBM Corp.\n\n";
	
	/**
	 * Null until a ScreenNode is selected; a selection resolving to another type keeps the earlier
	 * node.
	 */
	private ScreenNode model;

	private static final String EMPTY_STRING = "";

	private Text txtName;
	private Text txtType;
	private Text txtMapSet;		

	@Override
	public void createControls(Composite parent,
			TabbedPropertySheetPage aTabbedPropertySheetPage) {	
		super.createControls(parent, aTabbedPropertySheetPage);

		GridLayout gl = new GridLayout();
		// Two columns place each label to the left of its text field.
		gl.numColumns = 2;
		composite.setLayout(gl);

		// A new GridData is made for each field; grabExcessHorizontalSpace gives the field the
		// width left over in its row.
		GridData gd = new GridData();
		gd.grabExcessHorizontalSpace = true;

		getWidgetFactory().createLabel(composite, Messages.getString(ScreenSection.class, "name.label"));
				
		txtName = getWidgetFactory().createText(composite, EMPTY_STRING, SWT.READ_ONLY);
		txtName.setLayoutData(gd);
		txtName.pack();

		
		gd = new GridData();
		gd.grabExcessHorizontalSpace = true;

		getWidgetFactory().createLabel(composite, Messages.getString(ScreenSection.class, "type.label"));
						
		txtType = getWidgetFactory().createText(composite, EMPTY_STRING, SWT.READ_ONLY);
		txtType.setLayoutData(gd);
		txtType.pack();
		

		gd = new GridData();
		gd.grabExcessHorizontalSpace = true;

		getWidgetFactory().createLabel(composite, Messages.getString(ScreenSection.class, "mapset.label"));
		
		txtMapSet = getWidgetFactory().createText(composite, EMPTY_STRING, SWT.READ_ONLY);
		txtMapSet.setLayoutData(gd);
		txtMapSet.pack();
	}

	@Override
	public void refresh() {	
		// When the base class disallows refresh the fields keep their previous text.
		if(!allowRefresh()){
			return;
		}	
		// Clearing first means that with no model the fields show empty text instead of an earlier
		// screen's values.
		clearData();
		
		if(model != null){
			txtName.setText(model.getName());		
			txtType.setText(model.getType());	
			// A null map set is shown as the empty string.
			txtMapSet.setText(model.getMapset() == null ? EMPTY_STRING : model.getMapset());	
		}
		
		// Packs the composite to its preferred size after the texts change.
		composite.pack();
	}

	private void clearData() {
		txtName.setText(EMPTY_STRING);
		txtType.setText(EMPTY_STRING);
		txtMapSet.setText(EMPTY_STRING);
	}

	@Override
	protected void setSectionInput(IWorkbenchPart part, ISelection selection) {
	
		// The cast requires a structured selection; only its first element is used.
		Object input = ((IStructuredSelection)selection).getFirstElement();
		// instanceof is false for null, so an empty selection leaves model as it was.
		if(input instanceof EZEntityID){
			EZEntityID eid = (EZEntityID)input;
			if(eid != null){
				@SuppressWarnings("unchecked")
				EZSourceMainframeNodeIdSg sg = (EZSourceMainframeNodeIdSg)eid.getSegment(EZSourceMainframeNodeIdSg.class);
				if(sg != null){
					Object node = sg.getResNode();
					if(node != null && node instanceof ScreenNode){
						model = (ScreenNode)node;	
					}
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
