/*
 * Shows a paragraph node's properties as read-only text fields in a property tab. setSectionInput
 * stores the node resolved from the first selected entity. refresh clears every field, fills it
 * from that node, hides each optional field and its label when the node has no value, and then
 * lays the composite out again. createControls must run before refresh, because refresh and
 * clearData write into the widgets it creates. The name sits in a two-column row, and the counts
 * and flags share a five-column grid below it.
 */
package com.ez.graphs.properties.sections;

import com.ez.cobol.callgraph.nodes.ParagraphNode;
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
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.views.properties.tabbed.TabbedPropertySheetPage;

/**
 * Paragraph node specific properties section, displays the paragraph name, ordinal number, exit flags, reference,
 * statement and line counts.
 */
public class ParagraphSection extends AbstractEZSection {

	/**
	 * Node whose properties are shown; set by setSectionInput and read by refresh, and kept from
	 * the previous selection when a new one does not resolve to a node.
	 */
	private ParagraphNode	node;
	private static final String EMPTY_STRING = "";

	private Text txtParaName;
	// labels
	private Label paraLbl;

	/**
	 * Value fields of the second grid; the flag fields show LABEL_TEXT_TRUE or LABEL_TEXT_FALSE,
	 * while the count fields show the node's strings as given.
	 */
	private Text txtOrdinalNumber;
	private Text isExitPara;
	private Text txtReferenceCount;
	private Text isProgramExit;
	private Text isCondFallThrougtType;
	private Text txtStmtCount;
    private Text txtLineCount;

    // labels
	private Label exitParaLbl;
	/**
	 * Each label is paired with its value field so that refresh can hide both when the node has no
	 * value for that property.
	 */
	private Label refNrLbl;
	private Label prgExtLbl;
	private Label condFallLbl;
	private Label stmtNrLbl;
	private Label lineNrLbl;

    @Override
    public void createControls(Composite parent, TabbedPropertySheetPage aTabbedPropertySheetPage)
    {
        // The superclass call creates the composite field that every control below is placed in,
        // so it must come first.
        super.createControls(parent, aTabbedPropertySheetPage);

        GridLayout gl = new GridLayout();
        composite.setLayout(gl);

        // here we add the paragraph name
        Composite composite1 = getWidgetFactory().createComposite(composite);
        // The name row is a two-column grid: the label in the first cell and the read-only name
        // field, which takes spare width, in the second.
        gl = new GridLayout();
        gl.numColumns = 2;
        composite1.setLayout(gl);

        GridData gd = new GridData();
		gd.grabExcessHorizontalSpace = true;
		gd.grabExcessVerticalSpace = true;
		composite1.setLayoutData(gd);

		gd = new GridData();
		paraLbl = getWidgetFactory().createLabel(composite1, Messages.getString(ParagraphSection.class, "name.label"));
		paraLbl.setLayoutData(gd);

        txtParaName = getWidgetFactory().createText(composite1, EMPTY_STRING, SWT.READ_ONLY);
        gd = new GridData();
        gd.grabExcessHorizontalSpace = true;
        txtParaName.setLayoutData(gd);


        // next line - the other fields
       	Composite composite2 = getWidgetFactory().createComposite(composite);
       	gl = new GridLayout();
       	// Five columns hold two label/value pairs per row: label (1) + value spanning 2 + label
       	// (1) + value (1) = 5 cells, so each flag lands beside a count.
       	gl.numColumns = 5;
       	composite2.setLayout(gl);

       	GridData layoutData = new GridData();
       	composite2.setLayoutData(layoutData);

       	// ordinal nr
       	GridData gd2 = new GridData();
       	gd2.horizontalSpan = 2;
       	// Count fields get a scaled width hint of 20, while the flag fields below get 50 and align
       	// to the end of their cell.
       	gd2.widthHint = DpiScaler.getScaledSize(20);


		getWidgetFactory().createLabel(composite2, Messages.getString(ParagraphSection.class, "ordinal.number.label"));

		txtOrdinalNumber = getWidgetFactory().createText(composite2, EMPTY_STRING, SWT.READ_ONLY);
		txtOrdinalNumber.setLayoutData(gd2);

		// exit para
		GridData gd1 = new GridData(GridData.HORIZONTAL_ALIGN_END);
		gd1.widthHint = DpiScaler.getScaledSize(50);

		exitParaLbl = getWidgetFactory().createLabel(composite2, Messages.getString(ParagraphSection.class, "exit.paragraph.label"));
		// Flag fields start with the false text, the same value clearData restores.
		isExitPara = getWidgetFactory().createText(composite2, LABEL_TEXT_FALSE, SWT.READ_ONLY);
		isExitPara.setLayoutData(gd1);


		// reference nr
		gd2 = new GridData();
       	gd2.horizontalSpan = 2;
       	gd2.widthHint = DpiScaler.getScaledSize(20);


       	refNrLbl = getWidgetFactory().createLabel(composite2, Messages.getString(ParagraphSection.class, "reference.number.label"));
		txtReferenceCount = getWidgetFactory().createText(composite2, EMPTY_STRING, SWT.READ_ONLY);
		txtReferenceCount.setLayoutData(gd2);


		// program exit
		gd1 = new GridData(GridData.HORIZONTAL_ALIGN_END);
		gd1.widthHint = DpiScaler.getScaledSize(50);

		prgExtLbl = getWidgetFactory().createLabel(composite2, Messages.getString(ParagraphSection.class, "program.exit.label"));
		isProgramExit = getWidgetFactory().createText(composite2, LABEL_TEXT_FALSE, SWT.READ_ONLY);
		isProgramExit.setLayoutData(gd1);


		// statements number
		gd2 = new GridData(GridData.HORIZONTAL_ALIGN_BEGINNING);
       	gd2.horizontalSpan = 2;
       	gd2.widthHint = DpiScaler.getScaledSize(20);


       	stmtNrLbl = getWidgetFactory().createLabel(composite2, Messages.getString(ParagraphSection.class, "statements.number.label"));
		txtStmtCount = getWidgetFactory().createText(composite2, EMPTY_STRING, SWT.READ_ONLY);
		txtStmtCount.setLayoutData(gd2);

		// cond fall through
		gd1 = new GridData(GridData.HORIZONTAL_ALIGN_END);
		gd1.widthHint = DpiScaler.getScaledSize(50);
		condFallLbl = getWidgetFactory().createLabel(composite2, Messages.getString(ParagraphSection.class, "cond.fall.through.label"));
        isCondFallThrougtType = getWidgetFactory().createText(composite2, LABEL_TEXT_FALSE, SWT.READ_ONLY);
        isCondFallThrougtType.setLayoutData(gd1);

        // lines number
		gd2 = new GridData();
       	gd2.horizontalSpan = 2;
       	gd2.widthHint = DpiScaler.getScaledSize(20);


        // The lines count is the last pair and fills only three of the five cells of its row.
        lineNrLbl = getWidgetFactory().createLabel(composite2, Messages.getString(ParagraphSection.class, "lines.number.label"));
		txtLineCount = getWidgetFactory().createText(composite2, EMPTY_STRING, SWT.READ_ONLY);
		txtLineCount.setLayoutData(gd2);

	}


	/**
	 * Both texts are looked up once, when the class is loaded, and shared by all instances;
	 * createControls and clearData read them as well as refresh.
	 */
	private static String LABEL_TEXT_TRUE = Messages.getString(ParagraphSection.class, "true.text");
	private static String LABEL_TEXT_FALSE = Messages.getString(ParagraphSection.class, "false.text");


    @Override
	public void refresh()
	{
		// When the base class disallows a refresh, the widgets keep whatever they already show.
		if (! allowRefresh() )
			return;

		// Clearing first resets the texts and shows every hidden pair, so a field hidden for an
		// earlier node appears again when the new node has a value for it.
		clearData();

		if (node != null)
		{
		    // The name label's text comes from the node and is not reset by clearData, so with a
		    // null node it keeps the previous node's text.
		    paraLbl.setText(node.getParagraphLbl());
            txtParaName.setText(node.getParagraphName());
			txtOrdinalNumber.setText(node.getOrdinalNumber());

			// Each optional property follows the same rule: a non-null value is written into its
			// field, and a null one hides both the field and its label.
			if (node.isExitParagraph != null) {
				isExitPara.setText(((Boolean) node.getIsExitParagraph()) ? LABEL_TEXT_TRUE : LABEL_TEXT_FALSE);
			} else {
				// The hidden controls still hold their grid cells, so the other fields keep their
				// places; clearData shows them again for the next node.
				isExitPara.setVisible(false);
				exitParaLbl.setVisible(false);
			}

			if (node.getReferencesNumber() != null) {
				txtReferenceCount.setText(node.getReferencesNumber());
			} else {
				txtReferenceCount.setVisible(false);
				refNrLbl.setVisible(false);
			}

			if (node.isProgramExit != null) {
				isProgramExit.setText(((Boolean) node.getIsProgramExit()) ? LABEL_TEXT_TRUE : LABEL_TEXT_FALSE);
			} else {
				isProgramExit.setVisible(false);
				prgExtLbl.setVisible(false);
			}

			if (node.paragraphFallThroughtType != null) {
				isCondFallThrougtType.setText(node.isConditonalFallThroughtType() ? LABEL_TEXT_TRUE : LABEL_TEXT_FALSE);
			} else {
				isCondFallThrougtType.setVisible(false);
				condFallLbl.setVisible(false);
			}

			if (node.getStatementsNumber() != null) {
				txtStmtCount.setText(node.getStatementsNumber());
			} else {
				txtStmtCount.setVisible(false);
				stmtNrLbl.setVisible(false);
			}

			if (node.getLinesNumber() != null) {
				txtLineCount.setText(node.getLinesNumber());
			} else {
				txtLineCount.setVisible(false);
				lineNrLbl.setVisible(false);
			}

		}

	    // Layout runs on every allowed refresh, even with no node, so the grids reflect the new
	    // texts and visibility.
	    composite.layout();
	}

	private void clearData()
	{
	    txtParaName.setText(EMPTY_STRING);
		txtOrdinalNumber.setText(EMPTY_STRING);
		isExitPara.setText(LABEL_TEXT_FALSE);
		txtReferenceCount.setText(EMPTY_STRING);
		isProgramExit.setText(LABEL_TEXT_FALSE);
		isCondFallThrougtType.setText(LABEL_TEXT_FALSE);
		txtStmtCount.setText(EMPTY_STRING);
		txtLineCount.setText(EMPTY_STRING);
		// Only the pairs that refresh may hide are passed here; the name and ordinal fields are
		// never hidden, so they are not in the list.
		showWidgets(new Control[] {exitParaLbl, isExitPara, refNrLbl, txtReferenceCount, prgExtLbl, isProgramExit,
				condFallLbl, isCondFallThrougtType, stmtNrLbl, txtStmtCount, lineNrLbl, txtLineCount});
	}


	protected void setSectionInput(IWorkbenchPart part, ISelection selection)
	{
		// Only the first element of the structured selection is used; any element that is not an
		// EZEntityID, or has no segment, leaves node unchanged.
		Object input = ((IStructuredSelection) selection).getFirstElement();
		if (input instanceof EZEntityID)
		{
			EZEntityID eid = (EZEntityID) input;
			if (eid != null)
			{
				EZSourceMainframeNodeIdSg sg = (EZSourceMainframeNodeIdSg) eid.getSegment(EZSourceMainframeNodeIdSg.class);
				if (sg != null)
				{
					// Precondition: the segment's resolved node is a ParagraphNode; for any other
					// kind the cast throws ClassCastException.
					this.node = (ParagraphNode) sg.getResNode();
				}
			}
		}
	}

	@Override
    protected Set<TabType> getParentTabs()
    {
        // Returning null declares no parent tab set for this section, and isShowingOtherTab below
        // answers false for every selection.
        return null;
    }

    @Override
    protected boolean isShowingOtherTab(ISelection selection)
    {
        return false;
    }

}
