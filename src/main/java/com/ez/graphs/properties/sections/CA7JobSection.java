/*
 * Shows a CA7 job node's name, type and job info as read-only text fields in a two-column grid of
 * label and value. createControls builds the rows in order through createText. setSectionInput
 * stores the node when the selected entity resolves to a CA7JobNode. refresh first clears all
 * three fields, then fills in whichever model values are not null, and finally packs the controls
 * to fit their content. refresh needs createControls to have run first, because it writes to the
 * text fields.
 */
package com.ez.graphs.properties.sections;

import com.ez.common.ui.guielements.TabType;
import com.ez.common.ui.properties.sections.AbstractEZSection;
import com.ez.graphs.internal.Messages;
import com.ez.internal.id.EZEntityID;
import com.ez.mainframe.gui.properties.CA7JobNode;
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
 * The CA7 job section. 
 */
public class CA7JobSection extends AbstractEZSection {
    
    private Text txtName;
    private Text txtType;
    private Text txtJobInfo;
    
    /**
     * Last CA7 job node selected; it is kept when a later selection is not a CA7 job.
     */
    private CA7JobNode model;
    
    /**
     * Returns the text style for the multiLine parameter. 
     */
    private static int textStyle(boolean isMultiline) {
        // Multi-line fields get a border, wrapping and a vertical scroll bar; single-line fields
        // are only read-only.
        return isMultiline ? SWT.MULTI | SWT.BORDER | SWT.READ_ONLY | SWT.WRAP | SWT.V_SCROLL : SWT.READ_ONLY;
    }
    
    /**
     * Returns a GridData object with excess space. 
     */
    private static GridData textGridData() {
        GridData gd = new GridData();
        // Lets the field take the spare width of its grid column, while its size follows its
        // content.
        gd.grabExcessHorizontalSpace = true;
        return gd;
    }
    
    @Override
    public void createControls(Composite parent, TabbedPropertySheetPage aTabbedPropertySheetPage) {
        super.createControls(parent, aTabbedPropertySheetPage);
        GridLayout gl = new GridLayout();
        gl.numColumns = 2;
        // Two columns make each createText call, which adds a label then a text, into one row.
        composite.setLayout(gl);
        
        // The name and type labels reuse message keys registered for GenericProgramRelatedSection.
        txtName = createText(Messages.getString(GenericProgramRelatedSection.class, "name.label")  , false);
        txtType = createText(Messages.getString(GenericProgramRelatedSection.class, "type.label")  , false);
        txtJobInfo = createText(Messages.getString(CA7JobSection.class, "job_info.label"), true);
    }
    
    /**
     * Creates a text on an additional row in the the {@link #composite}, its size equal to the content size (text).
     * @param label - the Text label
     * @param isMultiline - specifies if the Text is multi line: true for multi line, false for one line
     * @return the read only Text
     */
    private Text createText(String label, boolean isMultiline) {
        // create the label
        getWidgetFactory().createLabel(composite, label);
        
        // create the data label
        Text textArea = getWidgetFactory().createText(composite, "", textStyle(isMultiline));
        textArea.setLayoutData(textGridData());
        return textArea;
    }

    @Override
    public void refresh() {
        if (!allowRefresh()) {
            return;
        }
        // Clearing first means a null model value shows as empty rather than the previous node's
        // text.
        clearData();
        // update from model
        if ( model != null) {
            if ( model.getName() != null ) {
                txtName.setText(model.getName());
            }
            if ( model.getType() != null ) {
                txtType.setText(model.getType());
            }
            if ( model.getJobInfo() != null ) {
                txtJobInfo.setText(model.getJobInfo());
            }
        }
        // Packing each field and then the composite resizes them to the new text length.
        txtName.pack();
        txtType.pack();
        txtJobInfo.pack();
        composite.pack();
    }
    
    private void clearData() {
        txtName.setText("");
        txtType.setText("");
        txtJobInfo.setText("");
    }
    
    protected void setSectionInput(IWorkbenchPart part, ISelection selection) {
        Object input = ((IStructuredSelection) selection).getFirstElement();
        // A selection that is not an entity ID changes nothing, so the previous model stays.
        if (!(input instanceof EZEntityID)) {
            return;
        }
        EZEntityID eid = (EZEntityID) input;
        EZSourceMainframeNodeIdSg sg = (EZSourceMainframeNodeIdSg) eid.getSegment(EZSourceMainframeNodeIdSg.class);
        if ( sg != null ) {
            Object node = sg.getResNode();
            // A node of any other type is ignored, and the earlier model is kept.
            if (node instanceof CA7JobNode) {
                model = (CA7JobNode) node;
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
