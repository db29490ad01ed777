/*
 * Shows a MainframeSourceNode as read-only rows: fixed path and type rows, then one extra label
 * and text row per entry in the node's getEntries list. setSectionInput resolves the selection to
 * the node and stores it in model. Each refresh sets the path and type, disposes every extra row
 * recorded in additionalControls, creates fresh rows from the current entries, and lays out the
 * composite so the new rows appear. After a refresh with a non-null model, the extra rows match
 * that model's entries.
 */
package com.ez.graphs.properties.sections;

import com.ez.cobol.callgraph.nodes.MainframeSourceNode;
import com.ez.common.ui.guielements.TabType;
import com.ez.common.ui.properties.sections.AbstractEZSection;
import com.ez.graphs.internal.Messages;
import com.ez.internal.id.EZEntityID;
import com.ez.internal.utils.Pair;
import com.ez.workspace.model.segments.EZSourceMainframeNodeIdSg;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.views.properties.tabbed.TabbedPropertySheetPage;

@SuppressWarnings("rawtypes")
public class GenericProgramSection extends AbstractEZSection
{

	/**
	 * Source node whose data refresh shows. It is replaced only when a selection resolves to a
	 * MainframeSourceNode.
	 */
	private MainframeSourceNode model;

	private static final String EMPTY_STRING = "";

	private Text txtPath;
	private Text txtType;
	/**
	 * Extra rows are keyed by their label widget, so entries with the same label each keep their
	 * row. Every refresh disposes these rows and rebuilds them.
	 */
	private Map<Label,Pair<Label,Text>> additionalControls = new HashMap<Label,Pair<Label,Text>>();

	@Override
	public void createControls(Composite parent, TabbedPropertySheetPage aTabbedPropertySheetPage) {
		super.createControls(parent, aTabbedPropertySheetPage);

		GridLayout gl = new GridLayout();
		gl.numColumns = 2;
		composite.setLayout(gl);

		// This GridData is shared by the type field and by any extra rows built in createControls.
		GridData gd = new GridData();
		gd.grabExcessHorizontalSpace = true;

		getWidgetFactory().createLabel(composite, Messages.getString(GenericProgramSection.class, "path.label"));
		txtPath = getWidgetFactory().createText(composite, EMPTY_STRING, SWT.READ_ONLY);
		txtPath.setLayoutData(gd);

		gd = new GridData();
		gd.grabExcessHorizontalSpace = true;

		getWidgetFactory().createLabel(composite, Messages.getString(GenericProgramSection.class, "type.label"));
		txtType = getWidgetFactory().createText(composite, EMPTY_STRING, SWT.READ_ONLY);
		txtType.setLayoutData(gd);

		// Extra rows are built here only if model is already set when the controls are created.
		// Those rows get empty text and are disposed by the next refresh, which rebuilds them with
		// values.
		if (model != null) {
			List<Pair<String,String>> entries = model.getEntries();
			for (Pair<String, String> e : entries) {
				Label l = getWidgetFactory().createLabel(composite, e.getFirst());
				Text txt = getWidgetFactory().createText(composite, EMPTY_STRING, SWT.READ_ONLY);
				txt.setLayoutData(gd);
				additionalControls.put(l, new Pair<Label,Text>(l,txt));
			}
		}
	}

	@Override
	public void refresh() {
		if (!allowRefresh()) {
			return;
		}
		// clearData must run before the new rows are added, because it disposes every row in
		// additionalControls and empties the map; rows added first would be disposed along with
		// the old ones.
		clearData();
		if (model != null) {
			if (model.getPath() != null)
				txtPath.setText(model.getPath());
			else
				txtPath.setText(EMPTY_STRING);

			if (model.getType() != null)
				txtType.setText(model.getType());
			else
				txtType.setText(EMPTY_STRING);

			List<Pair<String,String>> entries = model.getEntries();
			for (Pair<String, String> p : entries) {
				Label l = getWidgetFactory().createLabel(composite, p.getFirst());
				Text txt = getWidgetFactory().createText(composite, EMPTY_STRING, SWT.READ_ONLY);
				// Each rebuilt row gets its own GridData, unlike the rows built in createControls.
				GridData gd = new GridData();
				gd.grabExcessHorizontalSpace = true;
				txt.setLayoutData(gd);
				additionalControls.put(l, new Pair<Label,Text>(l,txt));
				// A null value shows as a label with an empty field; for example, an entry
				// ("Library", null) gives a "Library" label and a blank text.
				if (p.getSecond() != null)
					txt.setText(p.getSecond());
				else
					txt.setText(EMPTY_STRING);
			}
		}
		// layout recomputes child positions so the rows created above take their places in the
		// two-column grid.
		composite.layout();
	}

	private void clearData() {
		txtPath.setText(EMPTY_STRING);
		txtType.setText(EMPTY_STRING);
		for (Pair<Label,Text> pswt : additionalControls.values()) {
			pswt.getFirst().dispose();
			pswt.getSecond().dispose();
		}
		additionalControls.clear();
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
						if (node instanceof MainframeSourceNode)
							model = (MainframeSourceNode)node;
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
