/*
 * Shows the CICS name of the selected node in one read-only text field beside a label.
 * createControls builds the two-column row. setSectionInput stores the node found through the
 * entity's mainframe node segment. refresh clears the field, writes the node's CICS name, and
 * packs the composite to fit. refresh needs createControls to have run first, because it writes to
 * the text field.
 */
package com.ez.graphs.properties.sections;

import com.ez.cobol.callgraph.nodes.CICSNode;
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
 * The Cics node section.
 * 
 */
public class CICSSection extends AbstractEZSection {

    /**
     * Empty text used both when the control is created and when it is cleared.
     */
    private static final String EMPTY_STRING = ""; //$NON-NLS-1$

    /**
     * Kept between selections; it is replaced only when a new entity has a node segment.
     */
    private CICSNode node;

    private Text txtCICS;

    @Override
    public void createControls(Composite parent, TabbedPropertySheetPage aTabbedPropertySheetPage) {
        super.createControls(parent, aTabbedPropertySheetPage);

        GridLayout gl = new GridLayout();
        gl.numColumns = 2;
        composite.setLayout(gl);

        GridData gd = new GridData();
        // The text field gets a fixed width hint of 200, scaled for display DPI.
        gd.widthHint = DpiScaler.getScaledSize(200);

        getWidgetFactory().createLabel(composite, Messages.getString(CICSSection.class, "name.text")); //$NON-NLS-1$
        txtCICS = getWidgetFactory().createText(composite, EMPTY_STRING, SWT.READ_ONLY);
        txtCICS.setLayoutData(gd);
    }

    @Override
    public void refresh() {
        if (!allowRefresh()) {
            return;
        }

        // Clearing first leaves the field empty when no node has been selected.
        clearData();

        // update from model
        if (node != null) {
            // Assumes getCicsName returns a non-null value; SWT's setText rejects null.
            txtCICS.setText(node.getCicsName());
        }
        // Packing resizes the composite to the new text.
        composite.pack();
    }

    /**
     * Clear controls.
     */
    private void clearData() {
        txtCICS.setText(EMPTY_STRING);
    }

    protected void setSectionInput(IWorkbenchPart part, ISelection selection) {
        Object input = ((IStructuredSelection) selection).getFirstElement();
        if (input instanceof EZEntityID) {
            EZEntityID eid = (EZEntityID) input;
            if (eid != null) {
                EZSourceMainframeNodeIdSg sg = (EZSourceMainframeNodeIdSg) eid.getSegment(EZSourceMainframeNodeIdSg.class);
                // Without a node segment the earlier node remains and is shown again on refresh.
                if (sg != null) {
                    // Assumes the segment's node is a CICSNode; any other type would fail this
                    // cast.
                    node = (CICSNode) sg.getResNode();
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
