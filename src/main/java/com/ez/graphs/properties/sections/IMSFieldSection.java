/*
 * Shows the attributes of one IMS field as a read-only, two-column form on a tabbed properties
 * page. setSectionInput takes the properties node from the selected entity ID and stores it in
 * model. refresh then copies each non-null attribute into its text box and shows that label/text
 * row, and hides each row whose attribute is null. createControls must run before refresh, because
 * refresh and clearData write into the Text widgets it builds. Every refresh that gets past
 * allowRefresh ends by re-packing the composite and its parent, so the page fits the rows that
 * remain visible.
 */
package com.ez.graphs.properties.sections;

import com.ez.common.ui.guielements.TabType;
import com.ez.common.ui.properties.sections.AbstractEZSection;
import com.ez.graphs.internal.Messages;
import com.ez.internal.id.EZEntityID;
import com.ez.mainframe.gui.properties.IMSFieldPropertiesNode;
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
 * Shows the properties of an IMS field
 *
 */
public class IMSFieldSection extends AbstractEZSection {
	public static final String COPYRIGHT = "\n\nLicensed Materials - Property of Example Corp.\n5737-B16\n\ufffd\ufffd Copyright Example Corp. 2003, 2017.\nUS Government Users Restricted Rights - Use, duplication or disclosure\nrestricted by GSA ADP Schedule Contract with Example Corp.\n\n";
	
	/**
	 * Each Text is paired with the Label of the same row. refresh sets, shows and hides the two
	 * together.
	 */
	private Text txtName;
    private Text externalName;
    private Text txtType;
    private Text dataType, bytes, start, maxOccurs, maxBytes, caseName;
    private Text txtRemarks;
	/**
	 * Gives every text box its initial value, and clearData uses it again to blank them all before
	 * each refresh.
	 */
	private static final String EMPTY_STRING = ""; //$NON-NLS-1$
	/**
	 * The labels are kept as fields, not just created, so that refresh can hide or show each one
	 * together with its text box.
	 */
	private Label nameLabel, externalNameLabel, typeLabel, dataTypeLabel, 
		maxOLabel, bytesLabel, maxBytesLabel, startLabel, caseNameLabel,
			remarksLabel;
	/**
	 * Written only by setSectionInput and read by refresh. It stays null until a selection
	 * resolves to a node. A later selection that resolves to nothing leaves the previous model in
	 * place.
	 */
	private IMSFieldPropertiesNode model;
		
	/**
	  * Class constructor
	  * 
	  */
	public IMSFieldSection()
	{
	}

	/**
	 * {@inheritDoc}
	 * 
	 * @see com.ez.common.ui.properties.sections.AbstractEZSection#createControls(org.eclipse.swt.widgets.Composite, org.eclipse.ui.views.properties.tabbed.TabbedPropertySheetPage)
	 */
	public void createControls(Composite parent, TabbedPropertySheetPage aTabbedPropertySheetPage) {
		super.createControls(parent, aTabbedPropertySheetPage);
		
		// With two columns, each label fills the first cell and the Text created right after it
		// fills the second. The creation order of label, then text, therefore defines the rows,
		// and swapping a pair would misalign every row after it.
		GridLayout gl = new GridLayout();
		gl.numColumns = 2;
		composite.setLayout(gl);
		
		// A fresh GridData is made for each text box because SWT layout data must not be shared
		// between controls. grabExcessHorizontalSpace lets the value column take any extra width.
		GridData gd = new GridData();
		
		gd.grabExcessHorizontalSpace = true;
		nameLabel = getWidgetFactory().createLabel(composite, Messages.getString(IMSFieldSection.class, "name.label")); //$NON-NLS-1$
		// SWT.READ_ONLY makes the form display-only. Text reaches these widgets only through
		// refresh and clearData.
		txtName = getWidgetFactory().createText(composite, EMPTY_STRING, SWT.READ_ONLY );		
		txtName.setLayoutData(gd);
		
		gd = new GridData();
		gd.grabExcessHorizontalSpace = true;
        externalNameLabel = getWidgetFactory().createLabel( composite, Messages.getString( IMSFieldSection.class, "external.name.label" ) ); //$NON-NLS-1$
        externalName = getWidgetFactory().createText(composite, EMPTY_STRING, SWT.READ_ONLY );		
        externalName.setLayoutData(gd);
        
        gd = new GridData();
		gd.grabExcessHorizontalSpace = true;
		typeLabel = getWidgetFactory().createLabel(composite, Messages.getString(IMSFieldSection.class, "type.label")); //$NON-NLS-1$
		txtType = getWidgetFactory().createText(composite, EMPTY_STRING, SWT.READ_ONLY );		
		txtType.setLayoutData(gd);
		
		gd = new GridData();
		gd.grabExcessHorizontalSpace = true;
		dataTypeLabel = getWidgetFactory().createLabel(composite, Messages.getString(IMSFieldSection.class, "datatype.label")); //$NON-NLS-1$
		dataType = getWidgetFactory().createText(composite, EMPTY_STRING, SWT.READ_ONLY );		
		dataType.setLayoutData(gd);
		
		gd = new GridData();
		gd.grabExcessHorizontalSpace = true;
		maxOLabel = getWidgetFactory().createLabel(composite, Messages.getString(IMSFieldSection.class, "maxOccurs.label")); //$NON-NLS-1$
		maxOccurs = getWidgetFactory().createText(composite, EMPTY_STRING, SWT.READ_ONLY );		
		maxOccurs.setLayoutData(gd);
		
		gd = new GridData();
		gd.grabExcessHorizontalSpace = true;
		bytesLabel = getWidgetFactory().createLabel(composite, Messages.getString(IMSFieldSection.class, "bytes.label")); //$NON-NLS-1$
		bytes = getWidgetFactory().createText(composite, EMPTY_STRING, SWT.READ_ONLY );		
		bytes.setLayoutData(gd);
		
		gd = new GridData();
		gd.grabExcessHorizontalSpace = true;
		maxBytesLabel = getWidgetFactory().createLabel(composite, Messages.getString(IMSFieldSection.class, "maxBytes.label")); //$NON-NLS-1$
		maxBytes = getWidgetFactory().createText(composite, EMPTY_STRING, SWT.READ_ONLY );		
		maxBytes.setLayoutData(gd);
		
		gd = new GridData();
		gd.grabExcessHorizontalSpace = true;
		startLabel = getWidgetFactory().createLabel(composite, Messages.getString(IMSFieldSection.class, "start.label")); //$NON-NLS-1$
		start = getWidgetFactory().createText(composite, EMPTY_STRING , SWT.READ_ONLY );		
		start.setLayoutData(gd);
		
		gd = new GridData();
		gd.grabExcessHorizontalSpace = true;
		caseNameLabel = getWidgetFactory().createLabel(composite, Messages.getString(IMSFieldSection.class, "case.name.label")); //$NON-NLS-1$
		caseName = getWidgetFactory().createText(composite, EMPTY_STRING , SWT.READ_ONLY );		
		caseName.setLayoutData(gd);
		
		gd = new GridData();
		gd.grabExcessHorizontalSpace = true;
		remarksLabel = getWidgetFactory().createLabel(composite, Messages.getString(IMSFieldSection.class, "remarks.label")); //$NON-NLS-1$
		txtRemarks = getWidgetFactory().createText(composite, EMPTY_STRING, SWT.READ_ONLY );		
		txtRemarks.setLayoutData(gd);
	}

	/**
	 * {@inheritDoc}
	 */
	public void refresh() {
		// When the base class disallows a refresh, nothing is cleared, shown, hidden or packed, so
		// the widgets keep their current state.
		if ( ! allowRefresh() ) {
			return;
		}

		// All texts are blanked first so that no value from a previous model survives in a row. If
		// model is null, every text stays empty, but each row keeps the visibility it had before.
		clearData();

		if (model != null) {	
			
			if (model.getName() != null) {
				
				txtName.setText(model.getName());
				
				// The isVisible check skips showWidgets for rows that are already shown. The value
				// itself is set on every pass.
				if (!txtName.isVisible()) { 				
					showWidgets(new Control[]{nameLabel, txtName});
				}
			} else {				
				hideWidgets(new Control[]{nameLabel, txtName});
			}
			if (model.getExternalName() != null) {
			    externalName.setText(model.getExternalName());
			    if (!externalName.isVisible()) { 				
		            showWidgets(new Control[]{externalNameLabel, externalName});
		        }
            } else {				
                hideWidgets(new Control[]{externalNameLabel, externalName});
            }
			
			if (model.getType() != null) {
				if (!txtType.isVisible()) {
					showWidgets(new Control[]{typeLabel, txtType});
				}
				txtType.setText(model.getType());
			} else {
				hideWidgets(new Control[]{typeLabel, txtType});
			}
			
			// Max occurs depends on data type. Its row is shown only when both values are
			// non-null. For example, data type "CHAR" with a null max occurs shows the data type
			// row and hides the max occurs row. A null data type hides both rows even if max
			// occurs has a value.
			if( model.getDataType() != null ){
			    
			    dataType.setText( model.getDataType() );
			    if( ! dataType.isVisible() ){
			        showWidgets( new Control[] { dataTypeLabel, dataType } );
			    }
			    if( model.getMaxOccurs() != null ){
			        maxOccurs.setText( model.getMaxOccurs() );
			        if( ! maxOccurs.isVisible() ){
			            showWidgets( new Control[] { maxOLabel, maxOccurs } );
			        }
			    }
			    else {
			        hideWidgets ( new Control[] { maxOLabel, maxOccurs } );
			    }
                
            } 
			else {
			    hideWidgets ( new Control[] { dataTypeLabel, dataType } );
			    hideWidgets ( new Control[] { maxOLabel, maxOccurs } );
			}
			
			if( model.getBytes() != null ){
			    bytes.setText( model.getBytes() );
			    if( ! bytes.isVisible() ){
                    showWidgets( new Control[] { bytesLabel, bytes } );
                }
			}
			else {
			    hideWidgets ( new Control[] { bytesLabel, bytes } );
            }
			if( model.getStart() != null ){
                start.setText( model.getStart() );
                if( ! start.isVisible() ){
                    showWidgets( new Control[] { startLabel, start } );
                }
            }
            else {
                hideWidgets ( new Control[] { startLabel, start } );
            }
			if( model.getMaxBytes() != null ){
                maxBytes.setText( model.getMaxBytes() );
                if( ! maxBytes.isVisible() ){
                    showWidgets( new Control[] { maxBytesLabel, maxBytes } );
                }
            }
            else {
                hideWidgets ( new Control[] { maxBytesLabel, maxBytes } );
            }
			if( model.getCaseName() != null ){
                caseName.setText( model.getCaseName() );
                if( ! caseName.isVisible() ){
                    showWidgets( new Control[] { caseNameLabel, caseName } );
                }
            }
            else {
                hideWidgets ( new Control[] { caseNameLabel, caseName } );
            }
			
			if (model.getRemarks() != null) {
				txtRemarks.setText(model.getRemarks());				
				if (!txtRemarks.isVisible()) {
					showWidgets(new Control[]{remarksLabel, txtRemarks});
				}
			} else {
				hideWidgets(new Control[]{remarksLabel, txtRemarks});
			}			
			
		}
		// Packing after all the shows and hides lets the composite and its parent shrink or grow
		// to the rows that are now visible.
		composite.pack();
		composite.getParent().pack();
	}

	/**
	 * Blanks all ten text boxes, including the ones refresh will hide, so a hidden row holds no
	 * stale value if it is shown later.
	 */
	private void clearData() {
		txtName.setText(EMPTY_STRING);
		externalName.setText(EMPTY_STRING);
		txtType.setText(EMPTY_STRING);
		dataType.setText(EMPTY_STRING);
		bytes.setText(EMPTY_STRING);
		start.setText(EMPTY_STRING);
		maxOccurs.setText(EMPTY_STRING);
		maxBytes.setText(EMPTY_STRING);
		caseName.setText(EMPTY_STRING);
		txtRemarks.setText(EMPTY_STRING);
	}

	@Override
	protected void setSectionInput(IWorkbenchPart part, ISelection selection) {
		// Only the first element of the selection is used, and the selection is cast to
		// IStructuredSelection.
		Object input = ((IStructuredSelection)selection).getFirstElement();
		if (input instanceof EZEntityID){
			EZEntityID eid = (EZEntityID)input;
			if (eid != null){
				// The node is reached through the entity ID's mainframe node segment. If the input
				// is not an EZEntityID, or the segment or node is null, model keeps its previous
				// value.
				EZSourceMainframeNodeIdSg sg = (EZSourceMainframeNodeIdSg)eid.getSegment(EZSourceMainframeNodeIdSg.class);
				if (sg != null){
					Object node = sg.getResNode();
					if (node != null){
						// The resolved node is stored as the field properties model, which refresh
						// reads on its next run.
						model = (IMSFieldPropertiesNode)node;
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
