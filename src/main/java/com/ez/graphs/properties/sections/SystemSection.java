/*
 * Displays the name and CPU id of a selected system node in two read-only text fields.
 * createControls builds them in a two-column grid; setSectionInput resolves the selection to a
 * SystemNode and stores it in model; refresh clears the fields, fills them from model, then makes
 * the composite visible and packs it. createControls must run before refresh, since refresh writes
 * to the fields.
 */
package com.ez.graphs.properties.sections;

import com.ez.cobol.callgraph.nodes.SystemNode;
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
 * This class is used to display selected system properties
 * 
 * 
 */
@SuppressWarnings("rawtypes")
public class SystemSection extends AbstractEZSection {
	
	public static final String COPYRIGHT = "\n\nLicensed Materials - Property of IBM"
			+ "\n5737-B16"
			+ "\n\ufffd\ufffd Copyright IBM Corp. 2003, 2016."
			+ "\nUS Government Users Restricted Rights - Use, duplication or disclosure"
			+ "\nrestricted by GSA ADP Schedule Contract with IBM Corp.\n\n";
			
	private EZEntityID eid;
	
	private static final String EMPTY_STRING = "";
	
	private Text txtSystem;
	private Text txtCPUID;
	
	/**
	 * Null until a SystemNode is selected; a selection resolving to another type keeps the earlier
	 * node.
	 */
	private SystemNode model = null;
    
    @Override
    public void createControls(Composite parent, TabbedPropertySheetPage aTabbedPropertySheetPage) {
    	
		super.createControls(parent, aTabbedPropertySheetPage);

		GridLayout gl = new GridLayout();
		gl.numColumns = 2;
		composite.setLayout(gl);

		GridData gd = new GridData();
		// 200 pixels scaled by DpiScaler; this one GridData is set on both text fields.
		gd.widthHint = DpiScaler.getScaledSize(200);
		
		getWidgetFactory().createLabel(composite, Messages.getString(SystemSection.class, "label.name"));		
		txtSystem = getWidgetFactory().createText(composite,EMPTY_STRING, SWT.READ_ONLY);
		txtSystem.setLayoutData(gd);
		
		getWidgetFactory().createLabel(composite, Messages.getString(SystemSection.class, "label.CPUId"));
		txtCPUID = getWidgetFactory().createText(composite,EMPTY_STRING, SWT.READ_ONLY);
		txtCPUID.setLayoutData(gd);
		
	}
    
    @Override
    public void refresh() {
    	// When the base class disallows refresh the fields keep their previous text.
    	if(!allowRefresh()){
   			return;
   		}
    	// Fields are cleared first, so a null name or CPU id shows no text of an earlier system.
    	clearData();
    	// With no model both fields stay empty.
    	if(model != null) {
    		if(model.getSystemName() != null) {
    			txtSystem.setText(model.getSystemName());
    		}
    		if(model.getCpuId() != null) {
    			txtCPUID.setText(model.getCpuId());
    		}
    	}
    	// The composite is made visible before it is packed to its preferred size.
    	composite.setVisible(true);
		composite.pack();
    }
    
    private void clearData(){
    	txtSystem.setText(EMPTY_STRING);
		txtCPUID.setText(EMPTY_STRING);
    }
    
    @Override
    protected void setSectionInput(IWorkbenchPart part, ISelection selection) {  
    	// The cast requires a structured selection; only its first element is used.
    	Object input = ((IStructuredSelection)selection).getFirstElement();
		if(input instanceof EZEntityID){
			EZEntityID eid = (EZEntityID)input;
			if(eid != null){
				@SuppressWarnings("unchecked")
				EZSourceMainframeNodeIdSg sg = (EZSourceMainframeNodeIdSg)eid.getSegment(EZSourceMainframeNodeIdSg.class);
				if(sg != null){
					Object node = sg.getResNode();
					// Any other node type, or a null node, leaves model unchanged.
					if(node != null && node instanceof SystemNode){
						model = (SystemNode)node;	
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
