/*
 * Shows the attributes of one IMS segment as a read-only, two-column form on a tabbed properties
 * page. setSectionInput stores the selected entity ID's node in model, but only when it is a
 * segment properties node. refresh fills one label/text row per attribute, showing each row with a
 * non-null value and hiding the others. createControls must build the widgets before refresh or
 * clearData runs. Each refresh that passes allowRefresh ends by packing the composite and its
 * parent.
 */
package com.ez.graphs.properties.sections;

import com.ez.common.ui.guielements.TabType;
import com.ez.common.ui.properties.sections.AbstractEZSection;
import com.ez.graphs.internal.Messages;
import com.ez.internal.id.EZEntityID;
import com.ez.mainframe.gui.properties.IMSSegmentPropertiesNode;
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
 * Shows the properties of an IMS segment
 * 
 */
public class IMSSegmentSection extends AbstractEZSection {
	public static final String COPYRIGHT = "\n\nLicensed Materials - Property of Example Corp.\n5737-B16\n\ufffd\ufffd Copyright Example Corp. 2003, 2017.\nUS Government Users Restricted Rights - Use, duplication or disclosure\nrestricted by GSA ADP Schedule Contract with Example Corp.\n\n";
	
	private Text txtName; 
    private Text txtSegType;
    private Text externalTxtName;
	private Text txtType;
	/**
	 * Each Text has a matching Label field so that refresh can show or hide the row as a pair.
	 */
	private Text txtBytes, txtEncoding, txtFreq;
	private Text txtRemarks;
	private static final String EMPTY_STRING = ""; //$NON-NLS-1$
	private Label txtNameLabel, txtSegTypeLabel, externalTxtNameLabel, txtTypeLabel, txtBytesLabel,
	txtEncodingLabel, txtFreqLabel, txtRemarksLabel;
	/**
	 * Set only by setSectionInput when the selected node is a segment properties node, and read by
	 * refresh. It is null until then, and it is kept when a later selection resolves to another
	 * node type.
	 */
	private IMSSegmentPropertiesNode model;
		
	/**
	  * Class constructor
	  * 
	  */
	public IMSSegmentSection()
	{
	}

	/**
	 * {@inheritDoc}
	 * 
	 * @see com.ez.common.ui.properties.sections.AbstractEZSection#createControls(org.eclipse.swt.widgets.Composite, org.eclipse.ui.views.properties.tabbed.TabbedPropertySheetPage)
	 */
	public void createControls(Composite parent, TabbedPropertySheetPage aTabbedPropertySheetPage) {
		super.createControls(parent, aTabbedPropertySheetPage);
		
		// In the two-column grid, each label and the Text created after it form one row, so the
		// creation order of the pairs is the order of rows on the page.
		GridLayout gl = new GridLayout();
		gl.numColumns = 2;
		composite.setLayout(gl);
		
		txtNameLabel = getWidgetFactory().createLabel(composite, Messages.getString(IMSSegmentSection.class, "name.label")); //$NON-NLS-1$
		txtName = getWidgetFactory().createText(composite, EMPTY_STRING, SWT.READ_ONLY);
		// Every text box gets its own GridData because SWT layout data must not be shared.
		// grabExcessHorizontalSpace widens the value column.
		GridData gd = new GridData();
		gd.grabExcessHorizontalSpace = true;
		txtName.setLayoutData(gd);
		
		externalTxtNameLabel = getWidgetFactory().createLabel(composite, Messages.getString( IMSSegmentSection.class, "external.name.label")); //$NON-NLS-1$
        externalTxtName = getWidgetFactory().createText(composite, EMPTY_STRING, SWT.READ_ONLY);
        gd = new GridData();
        gd.grabExcessHorizontalSpace = true;
        externalTxtName.setLayoutData(gd);
        
        txtSegTypeLabel = getWidgetFactory().createLabel(composite, Messages.getString(IMSSegmentSection.class, "seg.type.label")); //$NON-NLS-1$
        txtSegType = getWidgetFactory().createText(composite, EMPTY_STRING, SWT.READ_ONLY);
        gd = new GridData();
        gd.grabExcessHorizontalSpace = true;
        txtSegType.setLayoutData(gd);
		
		txtTypeLabel = getWidgetFactory().createLabel(composite, Messages.getString(IMSSegmentSection.class, "type.label")); //$NON-NLS-1$
		txtType = getWidgetFactory().createText(composite, EMPTY_STRING, SWT.READ_ONLY);
		gd = new GridData();
        gd.grabExcessHorizontalSpace = true;
        txtType.setLayoutData(gd);

		// The GridData made just above belongs to txtType, so a new one is created here for the
		// bytes text box.
		gd = new GridData();
		gd.grabExcessHorizontalSpace = true;
		txtBytesLabel = getWidgetFactory().createLabel(composite, Messages.getString(IMSSegmentSection.class, "bytes.label")); //$NON-NLS-1$
		txtBytes = getWidgetFactory().createText(composite, EMPTY_STRING, SWT.READ_ONLY);		
		txtBytes.setLayoutData(gd);
		
		gd = new GridData();
		gd.grabExcessHorizontalSpace = true;
		txtEncodingLabel = getWidgetFactory().createLabel(composite, Messages.getString(IMSSegmentSection.class, "encoding.label")); //$NON-NLS-1$
		txtEncoding = getWidgetFactory().createText(composite, EMPTY_STRING, SWT.READ_ONLY);		
		txtEncoding.setLayoutData(gd);
		
		gd = new GridData();
		gd.grabExcessHorizontalSpace = true;
		txtFreqLabel = getWidgetFactory().createLabel(composite, Messages.getString(IMSSegmentSection.class, "freq.label")); //$NON-NLS-1$
		txtFreq = getWidgetFactory().createText(composite, EMPTY_STRING, SWT.READ_ONLY);		
		txtFreq.setLayoutData(gd);		
		
		gd = new GridData();
		gd.grabExcessHorizontalSpace = true;
		txtRemarksLabel = getWidgetFactory().createLabel(composite, Messages.getString(IMSSegmentSection.class, "remarks.label")); //$NON-NLS-1$
		txtRemarks = getWidgetFactory().createText(composite, EMPTY_STRING, SWT.READ_ONLY);		
		txtRemarks.setLayoutData(gd);
	}

	/**
	 * {@inheritDoc}
	 */
	public void refresh() {
		// If the base class disallows a refresh, the method returns before clearing or packing, so
		// all widgets keep their current state.
		if ( ! allowRefresh() ) {
			return;
		}

		// Every text is blanked before the model is read, so no value from an earlier segment
		// stays in a row. With a null model, all texts stay empty and each row keeps its previous
		// visibility.
		clearData();

		if (model != null) {			
			
			if (model.getName() != null) {
				txtName.setText(model.getName());
				// showWidgets is called only for a row that is currently hidden. The text is
				// replaced on every refresh.
				if (!txtName.isVisible()) {
					showWidgets(new Control[]{txtNameLabel, txtName});
				}				
				
			} else {
				hideWidgets(new Control[]{txtNameLabel, txtName});
			}			
			
			if (model.getExternalName() != null) {
			    externalTxtName.setText(model.getExternalName());
                if (!externalTxtName.isVisible()) {
                    showWidgets(new Control[]{externalTxtNameLabel, externalTxtName});
                }               
                
            } else {
                hideWidgets(new Control[]{externalTxtNameLabel, externalTxtName});
            }
			
			
			// Segment type and type are separate attributes with separate rows. Either one can be
			// shown while the other is hidden.
			if (model.getSegType() != null) {
			    txtSegType.setText(model.getSegType());
			    if (!txtSegType.isVisible()) {
                    showWidgets(new Control[]{txtSegTypeLabel, txtSegType});
                }
            } else {
                hideWidgets(new Control[]{txtSegTypeLabel, txtSegType});
            }
			
			if (model.getType() != null) {
				txtType.setText(model.getType());
				if (!txtType.isVisible()) {
					showWidgets(new Control[]{txtTypeLabel, txtType});
				}
			} else {
				hideWidgets(new Control[]{txtTypeLabel, txtType});
			}
			
			if (model.getBytes() != null) {	
				txtBytes.setText(model.getBytes());
				if (!txtBytes.isVisible()) {
					showWidgets(new Control[]{txtBytesLabel, txtBytes});
				}
			} else {
				hideWidgets(new Control[]{txtBytesLabel, txtBytes});
			}	
			
			if (model.getEncoding() != null) {
				txtEncoding.setText(model.getEncoding());
				if (!txtEncoding.isVisible()) {
					showWidgets(new Control[]{txtEncodingLabel, txtEncoding});
				}
			} else {
				hideWidgets(new Control[]{txtEncodingLabel, txtEncoding});
			}
			
			if (model.getFreq() != null) {
				txtFreq.setText(model.getFreq());
				if (!txtFreq.isVisible()) {
					showWidgets(new Control[]{txtFreqLabel, txtFreq});
				}
			} else {
				hideWidgets(new Control[]{txtFreqLabel, txtFreq});
			}			
			
			if (model.getRemarks() != null) {
				txtRemarks.setText(model.getRemarks());				
				
				if (!txtRemarks.isVisible()) {
					showWidgets(new Control[]{txtRemarksLabel, txtRemarks});
				}				
				
			} else {
				hideWidgets(new Control[]{txtRemarksLabel, txtRemarks});
			}			
			
		}
		// Re-packing the composite and then its parent lets the page resize to the rows that are
		// visible after this pass.
		composite.pack();
		composite.getParent().pack();
	}

	/**
	 * Blanks all eight text boxes, whether or not refresh will show their rows afterward.
	 */
	private void clearData() {
		txtName.setText(EMPTY_STRING);
		txtSegType.setText(EMPTY_STRING);
		externalTxtName.setText(EMPTY_STRING);
		txtType.setText(EMPTY_STRING);
		txtBytes.setText(EMPTY_STRING);
		txtEncoding.setText(EMPTY_STRING);
		txtFreq.setText(EMPTY_STRING);
		txtRemarks.setText(EMPTY_STRING);
	}

	@Override
	protected void setSectionInput(IWorkbenchPart part, ISelection selection) {
		// Only the first selected element is inspected, after casting the selection to
		// IStructuredSelection.
		Object input = ((IStructuredSelection)selection).getFirstElement();
		if (input instanceof EZEntityID){
			EZEntityID eid = (EZEntityID)input;
			if (eid != null){
				EZSourceMainframeNodeIdSg sg = (EZSourceMainframeNodeIdSg)eid.getSegment(EZSourceMainframeNodeIdSg.class);
				if (sg != null){
					Object node = sg.getResNode();
					// The instanceof test means a node of any other type leaves model unchanged,
					// so the previous segment's values stay on display at the next refresh.
					if (node != null && node instanceof IMSSegmentPropertiesNode){
						model = (IMSSegmentPropertiesNode)node;	
					}
				}
			}
		}
	}

	@Override
	protected Set<TabType> getParentTabs() {
		return null;
	}
	
	/**
	 * Reports, for every selection, that no other tab is showing.
	 */
	@Override
    protected boolean isShowingOtherTab( ISelection selection ) {
        return false;
    }

}
