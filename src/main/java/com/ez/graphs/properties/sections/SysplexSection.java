/*
 * Displays the sysplex name and CPC name of a selected node in two read-only text fields.
 * setSectionInput keeps only the selected EZEntityID, and refresh resolves its mainframe node
 * segment and reads the SysplexNode each time it runs, then calls the inherited refresh.
 * createControls must run before refresh, since refresh writes to the fields.
 */
package com.ez.graphs.properties.sections;

import com.ez.cobol.callgraph.nodes.SysplexNode;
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
 * This class is used to display the properties of a selected the SYSPLEX/CPC node
 * 
 * 
 */
@SuppressWarnings("rawtypes")
public class SysplexSection extends AbstractEZSection {
	
	public static final String COPYRIGHT = "\n\nLicensed Materials - Property of IBM"
			+ "\n5737-B16"
			+ "\n\ufffd\ufffd Copyright IBM Corp. 2003, 2016."
			+ "\nUS Government Users Restricted Rights - Use, duplication or disclosure"
			+ "\nrestricted by GSA ADP Schedule Contract with IBM Corp.\n\n";
		
	/**
	 * Last selected EZEntityID; a selection whose first element is not one keeps the earlier id.
	 */
	private EZEntityID eid;
	
	private Text txtSysplex;
	private Text txtCPC;
		
	private static final String EMPTY_STRING = "";

	@Override
    public void refresh() {
    	if(!allowRefresh()){
    		return;
    	}
    	// Clearing first means a name that is filtered out below shows empty text, not an earlier
    	// node's value.
    	clearData();
    	
		if(eid != null){
				@SuppressWarnings("unchecked")
				EZSourceMainframeNodeIdSg sg = (EZSourceMainframeNodeIdSg)eid.getSegment(EZSourceMainframeNodeIdSg.class);
				if(sg != null){
					// Precondition: the segment's node is a non-null SysplexNode; it is cast and
					// read directly.
					SysplexNode object = (SysplexNode)sg.getResNode();
					
					String sysName = object.getSysplexName();					
					// The name is written only when Utils.filterNullValue returns non-null for it;
					// otherwise the cleared empty text stays.
					if(Utils.filterNullValue(sysName) != null) {
						txtSysplex.setText(sysName);
					}
					
					String cpcName = object.getCpcName();
					if(Utils.filterNullValue(cpcName) != null) {
						txtCPC.setText(cpcName);
					}			
				}
		}
		// The inherited refresh runs after the texts are set.
		super.refresh();
	}
	
	private void clearData() {
		txtSysplex.setText(EMPTY_STRING);
		txtCPC.setText(EMPTY_STRING);
	}

	@Override
    public void createControls(Composite parent, TabbedPropertySheetPage aTabbedPropertySheetPage) {
    	
		super.createControls(parent, aTabbedPropertySheetPage);

		GridLayout gl = new GridLayout();
		gl.numColumns = 2;
		composite.setLayout(gl);

		GridData gd = new GridData();
		// 200 pixels scaled by DpiScaler; this one GridData is set on both text fields.
		gd.widthHint = DpiScaler.getScaledSize(200);
				
		getWidgetFactory().createLabel(composite, Messages.getString(SysplexSection.class, "label.name"));		
		txtSysplex = getWidgetFactory().createText(composite,EMPTY_STRING, SWT.READ_ONLY);
		txtSysplex.setLayoutData(gd);
		
		getWidgetFactory().createLabel(composite, Messages.getString(SysplexSection.class, "label.CPCName"));		
		txtCPC = getWidgetFactory().createText(composite,EMPTY_STRING, SWT.READ_ONLY);
		txtCPC.setLayoutData(gd);
		
	}
	@Override
   	protected void setSectionInput(IWorkbenchPart part, ISelection selection) {
		Object input = ((IStructuredSelection)selection).getFirstElement();
		if(input instanceof EZEntityID){
			// A non-id first element leaves eid unchanged.
			eid = (EZEntityID)input;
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
