/*
 * Builds a wizard page where the user sets graph options, and writes each option into the
 * PrepareReportWizard under a string key as soon as its widget is created or changed. An optional
 * By Job / By Network radio group stores its choice under a key given by the caller. The limit
 * checkbox, threshold field and direction radios use the inherited ChoiceSelection listener, and
 * the group-by checkbox has its own listener. The limit defaults come from workspace preferences,
 * while direction starts as forward and grouping starts on. isPageComplete adds to the inherited
 * check that a job-or-network choice has been made whenever that group is shown.
 */
package com.ez.graphs.aauto;

import com.ez.graphs.ImpactMainPage;
import com.ez.graphs.internal.Messages;
import com.ez.mainframe.model.Direction;
import com.ez.report.application.ui.wizard.PrepareReportWizard;
import com.ez.workspace.preferences.WorkspacePrefUtils;

import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.swt.SWT;
import org.eclipse.swt.accessibility.AccessibleAdapter;
import org.eclipse.swt.accessibility.AccessibleEvent;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

/**
 * page to choose the graph parameters
 * 
 * 
 */
public class AAutoGraphChoisePage extends ImpactMainPage {
    public static final String COPYRIGHT = "" + "\n\nLicensed Materials - Property of ExampleSoft\n5737-B16"
	    + "\n\ufffd\ufffd Copyright ExampleSoft Corp. 2003, 2018."
	    + "\nUS Government Users Restricted Rights - Use, duplication or disclosure"
	    + "\nrestricted by GSA ADP Schedule Contract with ExampleSoft Corp.\n\n";

    /**
     * Created only when showJobOrNetGroup is true, so it stays null otherwise.
     */
    private Button byJobChoice;
    /**
     * Wizard key under which the job-or-network choice is stored as a Boolean.
     */
    private String selectionByJobsKey;
    private Button groupByAppButton;
    private boolean showJobOrNetGroup;

    /**
     * Constructor.
     * 
     * @param pageName
     *            String
     * @param pagedesc
     *            String
     */
    protected AAutoGraphChoisePage(String pageName, String pagedesc, String selectionByJobsKey, boolean showJobOrNetGroup) {
	// The page title comes from the message bundle; the description is the one passed in.
	super(pageName, true, true);
	setTitle(Messages.getString(AAutoGraphChoisePage.class, "page.title"));

	setDescription(pagedesc);
	this.selectionByJobsKey = selectionByJobsKey;
	this.showJobOrNetGroup = showJobOrNetGroup;
    }

    @Override
    public void createControl(Composite parent) {

	Composite page = new Composite(parent, SWT.NULL);
	GridLayout gl = new GridLayout(1, true);
	gl.marginTop = 50;
	gl.marginLeft = 40;
	gl.verticalSpacing = 30;
	GridData gd = new GridData(GridData.HORIZONTAL_ALIGN_FILL);
	gd.grabExcessHorizontalSpace = true;
	page.setLayoutData(gd);
	page.setLayout(gl);

	// Neither radio starts selected, so nothing is stored under selectionByJobsKey until the user
	// clicks one.
	if (showJobOrNetGroup) {
	    Group byJobOrNetGroup = new Group(page, parent.getStyle());
	    // Job or Network Selection
	    byJobOrNetGroup.setText(Messages.getString(AAutoGraphChoisePage.class, "desc.txt"));
	    GridData data = new GridData(GridData.FILL_HORIZONTAL);
	    byJobOrNetGroup.setLayoutData(data);
	    gl = new GridLayout();
	    byJobOrNetGroup.setLayout(gl);

	    // radio-buttons : By Job | By Network
	    byJobChoice = new Button(byJobOrNetGroup, SWT.RADIO);
	    byJobChoice.setText(Messages.getString(AAutoGraphChoisePage.class, "byJob.btn.txt"));

	    Button byNetChoice = new Button(byJobOrNetGroup, SWT.RADIO);
	    byNetChoice.setText(Messages.getString(AAutoGraphChoisePage.class, "byNet.btn.txt"));

	    InputChoiceSelection ics = new InputChoiceSelection();
	    byJobChoice.addSelectionListener(ics);
	    byNetChoice.addSelectionListener(ics);

	}

	// set wizard
	wizard = (PrepareReportWizard) getWizard();
	// wizard must be assigned before createOptionsGroup, which writes default values into it at
	// once.
	ImpactMainPage.ChoiceSelection cs = new ImpactMainPage.ChoiceSelection();
	// options group
	createOptionsGroup(page, cs);

	setControl(page);
    }

    /**
     * options
     * 
     * @param parent
     * @param cs
     */
    private void createOptionsGroup(Composite parent, ImpactMainPage.ChoiceSelection cs) {
	Group optionsGroup = new Group(parent, SWT.NONE);
	optionsGroup.setText(Messages.getString(AAutoGraphChoisePage.class, "graph.options.group"));
	optionsGroup.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
	optionsGroup.setLayout(new GridLayout());

	IPreferenceStore store = WorkspacePrefUtils.getPreferenceStore();
	// Both the starting threshold and whether limiting is on come from the workspace preference
	// store.
	int levelLimit = store.getInt("callgraphLimitExceed");
	boolean isLimited = store.getBoolean("callgraphLevelsLimitedPreference");

	Composite limitComp = new Composite(optionsGroup, SWT.NONE);
	limitComp.setLayoutData(new GridData());
	limitComp.setLayout(new GridLayout(3, false));

	// limit check box
	limitCheckboxButton = new Button(limitComp, SWT.CHECK);
	if (limitButtonText != null)
	    limitCheckboxButton.setText(limitButtonText);
	else
	    limitCheckboxButton.setText(Messages.getString(AAutoGraphChoisePage.class, "limit.cg.btn.txt"));
	limitCheckboxButton.setLayoutData(new GridData());
	limitCheckboxButton.addSelectionListener(cs);

	limitCheckboxButton.setSelection(isLimited);
	// Defaults are written to the wizard right away, so they hold even if the user never touches
	// the controls.
	wizard.set("is graph limited", isLimited);

	// threshold text field
	thresholdLimit = new Text(limitComp, SWT.BORDER);
	thresholdLimit.setText("" + levelLimit);
	// The level count is stored only while limiting is on; for example, a preference of 5 with
	// limiting off leaves the field showing 5 but stores null.
	wizard.set("limit number for graph levels", isLimited ? levelLimit : null);

	GridData data = new GridData();
	data.grabExcessHorizontalSpace = true;
	data.minimumWidth = 120;
	thresholdLimit.setLayoutData(data);

	// revalidate on text changed
	thresholdLimit.addModifyListener(new ModifyListener() {
	    @Override
	    public void modifyText(ModifyEvent e) {
		catchThresholdLimit();
		setPageComplete(isPageComplete());
	    }
	});

	// threshold label
	thresholdLimitLbl = new Label(limitComp, SWT.NONE);
	thresholdLimitLbl.setText(Messages.getString(AAutoGraphChoisePage.class, "level.threshold.txt"));
	data = new GridData();
	data.grabExcessHorizontalSpace = true;
	thresholdLimitLbl.setLayoutData(data);

	// handle accessibility (relation types 2 and 3)
	thresholdLimit.getAccessible().addRelation(2, thresholdLimitLbl.getAccessible());
	thresholdLimitLbl.getAccessible().addRelation(3, thresholdLimit.getAccessible());

	// Screen readers get the label text as this field's keyboard shortcut.
	thresholdLimit.getAccessible().addAccessibleListener(new AccessibleAdapter() {
	    @Override
	    public void getKeyboardShortcut(AccessibleEvent e) {
		e.result = thresholdLimitLbl.getText();
	    }
	});

	// fields are enabled only when the limit is active
	thresholdLimitLbl.setEnabled(isLimited);
	thresholdLimit.setEnabled(isLimited);

	// separator
	Label lbl = new Label(optionsGroup, SWT.SEPARATOR | SWT.HORIZONTAL);
	data = new GridData(GridData.FILL_HORIZONTAL);
	lbl.setLayoutData(data);

	// Direction
	Composite directionComp = new Composite(optionsGroup, SWT.NONE);
	directionComp.setLayoutData(new GridData());
	directionComp.setLayout(new GridLayout(3, false));

	// "Forward"
	forwardButton = new Button(directionComp, SWT.RADIO);
	forwardButton.setText(Messages.getString(AAutoGraphChoisePage.class, "forward.btn.txt"));
	forwardButton.setLayoutData(new GridData());
	forwardButton.addSelectionListener(cs);
	forwardButton.setData(Direction.FORWARD);
	forwardButton.setSelection(true);
	// Forward starts selected and is written to the wizard to match; backward and both start
	// clear.
	wizard.set("graph direction: forward or backward or both", Direction.FORWARD);

	// "Backward"
	backwardButton = new Button(directionComp, SWT.RADIO);
	backwardButton.setText(Messages.getString(AAutoGraphChoisePage.class, "backward.btn.txt"));
	data = new GridData();
	data.grabExcessHorizontalSpace = true;
	backwardButton.setLayoutData(data);
	backwardButton.addSelectionListener(cs);
	backwardButton.setData(Direction.BACKWARD);
	backwardButton.setSelection(false);

	// "Both"
	bothButton = new Button(directionComp, SWT.RADIO);
	bothButton.setText(Messages.getString(AAutoGraphChoisePage.class, "both.btn.txt"));
	data = new GridData();
	data.grabExcessHorizontalSpace = true;
	bothButton.setLayoutData(data);
	bothButton.addSelectionListener(cs);
	bothButton.setData(Direction.BOTH);
	bothButton.setSelection(false);

	// separator
	lbl = new Label(optionsGroup, SWT.SEPARATOR | SWT.HORIZONTAL);
	data = new GridData(GridData.FILL_HORIZONTAL);
	data.horizontalSpan = 3;
	lbl.setLayoutData(data);

	// option to group jobs by networks in the diagram
	Composite groupByComp = new Composite(optionsGroup, SWT.NONE);
	groupByComp.setLayout(new GridLayout());
	groupByComp.setLayoutData(new GridData());
	groupByAppButton = new Button(groupByComp, SWT.CHECK);
	groupByAppButton.setLayoutData(new GridData());
	groupByAppButton.setText(Messages.getString(AAutoGraphChoisePage.class, "collapse.txt"));

	SelectionListener groupByAppListener = new SelectionAdapter() {
	    @Override
	    public void widgetSelected(SelectionEvent e) {
		Button b = (Button) e.getSource();
		// Keeps the wizard flag in step with the checkbox on every toggle.
		wizard.set("group jobs by networks", b.getSelection());
	    }
	};
	groupByAppButton.addSelectionListener(groupByAppListener);

	// Grouping starts on, and the wizard gets the same value so that it matches the checkbox.
	boolean defaultValuueGroupBy = true;
	groupByAppButton.setSelection(defaultValuueGroupBy);
	wizard.set("group jobs by networks", defaultValuueGroupBy);
    }

    /**
     * Both radios share this listener, and it reads byJobChoice rather than the event source, so a
     * click on either writes whether By Job is selected: true for By Job, false for By Network.
     */
    class InputChoiceSelection extends SelectionAdapter {
	/**
	 * "By Job" / "By Network"
	 * 
	 * @see SelectionAdapter#widgetSelected(SelectionEvent)
	 */
	@Override
	public void widgetSelected(SelectionEvent e) {
	    PrepareReportWizard w = (PrepareReportWizard) getWizard();
	    w.set(selectionByJobsKey, showJobOrNetGroup && byJobChoice.getSelection());
	    // Any click counts as a choice, so the page is marked complete without re-running the
	    // other checks.
	    setPageComplete(true);
	}
    }

    /**
     * The inherited checks come first. When the job-or-network group is shown, the page also stays
     * incomplete while the wizard holds null under selectionByJobsKey, which this page writes only
     * from the radio listener.
     */
    @Override
    public boolean isPageComplete() {
	boolean ret = super.isPageComplete();
	if (ret && showJobOrNetGroup && wizard.getValue(selectionByJobsKey) == null) {
	    ret = false;
	}
	return ret;
    }

}
