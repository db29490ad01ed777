/*
 * Shows a queue node's names as four read-only label and text pairs. setSectionInput stores the
 * node resolved from the first selected entity. refresh empties all four fields, fills them from
 * that node when there is one, and then packs the composite. createControls must run first,
 * because it creates the fields that refresh and clearData write into.
 */
package com.ez.graphs.properties.sections;

import com.ez.cobol.callgraph.nodes.QueueNode;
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
 * Queue node specific properties section, displays the queue manager, system, sub system and dead letter queue names.
 * @see QueueNode
 */
public class QueueSection extends AbstractEZSection {

	private QueueNode	node;
	private static final String EMPTY_STRING = "";
	private Text txtQueue;
	private Text txtSubSystem;
	private Text txtSystemName;
	private Text txtDeadLetter;


    @Override
    public void createControls(Composite parent, TabbedPropertySheetPage aTabbedPropertySheetPage)
    {
        super.createControls(parent, aTabbedPropertySheetPage);
        GridLayout gl = new GridLayout();
        // Two columns put each label beside its read-only field, giving four rows in all.
        gl.numColumns=2;
		composite.setLayout(gl);

        GridData gd = new GridData();
		// This one GridData, with a scaled width hint of 200, is set on all four text fields.
		gd.widthHint = DpiScaler.getScaledSize(200);

		getWidgetFactory().createLabel(composite, Messages.getString(QueueSection.class, "queue.manager.name.label"));
		txtQueue = getWidgetFactory().createText(composite, EMPTY_STRING, SWT.READ_ONLY);
		txtQueue.setLayoutData(gd);

		getWidgetFactory().createLabel(composite, Messages.getString(QueueSection.class, "system.name.label"));
		txtSystemName = getWidgetFactory().createText(composite, EMPTY_STRING, SWT.READ_ONLY);
		txtSystemName.setLayoutData(gd);

        getWidgetFactory().createLabel(composite, Messages.getString(QueueSection.class, "sub.system.name.label"));
		txtSubSystem = getWidgetFactory().createText(composite, EMPTY_STRING, SWT.READ_ONLY);
		txtSubSystem.setLayoutData(gd);

		getWidgetFactory().createLabel(composite, Messages.getString(QueueSection.class, "dead.letter.queue.label"));
		txtDeadLetter = getWidgetFactory().createText(composite, EMPTY_STRING, SWT.READ_ONLY);
		txtDeadLetter.setLayoutData(gd);


    }

    @Override
	public void refresh()
	{
		if (! allowRefresh() )
			return;

		clearData();

		if (node != null)
		{
            // The field under the queue manager label shows the node's name; the other three
            // fields show the matching node values.
            txtQueue.setText(node.getName());
			txtSubSystem.setText(node.getSubSystemName());
			txtSystemName.setText(node.getSystemName());
			txtDeadLetter.setText(node.getDeadLetter());
		}

	    // pack resizes the composite to its preferred size after the texts change, on every
	    // allowed refresh.
	    composite.pack();
	}

	private void clearData()
	{
		// Because refresh clears first, a refresh with no node leaves all four fields empty.
		txtQueue.setText(EMPTY_STRING);
		txtSubSystem.setText(EMPTY_STRING);
		txtSystemName.setText(EMPTY_STRING);
		txtDeadLetter.setText(EMPTY_STRING);
	}


	protected void setSectionInput(IWorkbenchPart part, ISelection selection)
	{
		Object input = ((IStructuredSelection) selection).getFirstElement();
		if (input instanceof EZEntityID)
		{
			EZEntityID eid = (EZEntityID) input;
			if (eid != null)
			{
				EZSourceMainframeNodeIdSg sg = (EZSourceMainframeNodeIdSg) eid.getSegment(EZSourceMainframeNodeIdSg.class);
				if (sg != null)
				{
					// Precondition: the resolved node is a QueueNode, otherwise the cast throws
					// ClassCastException; a selection that does not resolve leaves node unchanged.
					this.node = (QueueNode) sg.getResNode();
				}
			}
		}
	}


	@Override
    protected Set<TabType> getParentTabs()
    {
        // No parent tab set, and isShowingOtherTab below answers false for every selection.
        return null;
    }

    @Override
    protected boolean isShowingOtherTab(ISelection selection)
    {
        return false;
    }

}
