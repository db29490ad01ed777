/*
 * Builds a wizard page where the user chooses a call graph direction and can limit the number of
 * graph levels. The choices are stored in the shared wizard value map under fixed string keys.
 * createContent creates the direction group and the limit group according to the constructor
 * flags, and each group writes its initial wizard values as it is created. The shared
 * ChoiceSelection listener and the threshold modify listener keep those values, the error message
 * and the completion state in step through isPageComplete. Only the limit captions can be
 * overridden, and only before createContent runs.
 */
package com.ez.graphs;

import com.ez.graphs.internal.Messages;
import com.ez.mainframe.model.Direction;
import com.ez.report.application.ui.wizard.AbstractWizardPage;
import com.ez.workspace.preferences.WorkspacePrefUtils;

import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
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
 * This class present a WizardPage with the following components: <br>
 * 1. a group of 3 choices for call graph direction: forward, backward and both; <br>
 * 2. a checkbox for option to limit the call graph display; <br>
 * 3. a single line editbox to define the graph's large limit, that accept only
 * non-negative numbers.
 * 
 */

public class SettingsCallgraphPage extends AbstractWizardPage {

    public static final String COPYRIGHT =
            "\n\nLicensed Materials - Property of Example Corp" + //$NON-NLS-1$ 
                    "\n5737-B16" +
                    "\n"
                    + "\ufffd\ufffd" + " Copyright Example Corp. 2003, 2018.\nUS Government Users Restricted Rights - Use, duplication or disclosure" + //$NON-NLS-1$ //$NON-NLS-2$ 
                    "\nrestricted by GSA ADP Schedule Contract with Example Corp.\n\n";//$NON-NLS-1$ 

    /**
     * Fixed by the constructor; they choose which groups are built and which parts of
     * isPageComplete apply.
     */
    private boolean showSelectDirection = true;
    private boolean showLimitCg = true;

    //direction:
    protected Button backwardButton;
    protected Button forwardButton;
    protected Button bothButton;

    //limit level panel:
    protected Button limitCgButton;
    /**
     * Holds the level limit as typed. It is enabled only while limitCgButton is ticked and is
     * reparsed by catchThresholdLimit on each edit.
     */
    protected Text thresholdLimit;
    protected Label thresholdLimitLbl;

    /**
     * Static, so the message is resolved once, at class initialization, for all instances.
     */
    private static final String errorMsg = Messages.getString(SettingsCallgraphPage.class, "level.thresold.error");

    /**
     * Caption overrides for the limit group and its checkbox, where null means the message-bundle
     * text. They are read only when the group is built.
     */
    private String limitGroupButtonText = null;
    protected String limitGraphLblText = null;

    /**
     * Constructor
     */
    public SettingsCallgraphPage(String pageName, boolean showSelectDirection, boolean showLimitCg) {
        super(pageName);
        this.showSelectDirection = showSelectDirection;
        this.showLimitCg = showLimitCg;
    }

    /* (non-Javadoc)
     * @see com.ez.report.application.ui.wizard.AbstractWizardPage#createContent(org.eclipse.swt.widgets.Composite)
     */
    protected void createContent(Composite composite) {
        // The radios and the limit checkbox all report to this one listener, which tells them
        // apart by comparing the source with limitCgButton.
        ChoiceSelection cs = new ChoiceSelection();
        // Wrapper composite whose one-column grid stacks the groups 50 pixels apart, with the
        // whole block indented 45 pixels.
        Composite fakeParent = new Composite(composite, composite.getStyle());
        GridData data = new GridData();
        data.grabExcessHorizontalSpace = true;
        data.grabExcessVerticalSpace = true;
        data.horizontalIndent = 45;
        fakeParent.setLayoutData(data);

        GridLayout gl = new GridLayout();
        gl.verticalSpacing = 50;
        gl.marginRight = 5;
        fakeParent.setLayout(gl);

        // Built before the limit group, so it appears on top in the single-column layout.
        if (showSelectDirection) {
            createDirectionGroup(fakeParent, cs);
        }

        if (showLimitCg) {
            createLimitGroup(fakeParent, cs);
        }
    }

    /**
     * Builds a two-column group: the checkbox spans both columns, and the label and text share the
     * following row. The preference store supplies the checkbox state and the number shown. For
     * example, a limited preference of 10 levels gives the wizard true and 10, while an unlimited
     * one shows 10 in a disabled box and leaves the wizard limit null.
     */
    private void createLimitGroup(Composite parent, final ChoiceSelection cs) {
        final Group limitGroup = new Group(parent, parent.getStyle());
        if (limitGroupButtonText != null) {
            limitGroup.setText(limitGroupButtonText);
        } else {
            limitGroup.setText(Messages.getString(SettingsCallgraphPage.class, "limit.group.txt"));
        }
        GridData data = new GridData();
        data.grabExcessHorizontalSpace = true;
        data.grabExcessVerticalSpace = true;
        data.horizontalAlignment = SWT.LEFT;
        data.minimumWidth = 300;
        limitGroup.setLayoutData(data);
        GridLayout gl = new GridLayout(2, false);
        limitGroup.setLayout(gl);

        final IPreferenceStore store = WorkspacePrefUtils.getPreferenceStore();
        int levelLimit = store.getInt("callgraphLimitExceed");
        boolean isLimited = store.getBoolean("callgraphLevelsLimitedPreference");
        limitCgButton = new Button(limitGroup, SWT.CHECK);
        if (limitGraphLblText != null) {
            limitCgButton.setText(limitGraphLblText);
        } else {
            limitCgButton.setText(Messages.getString(SettingsCallgraphPage.class, "limit.cg.btn.txt"));
        }
        data = new GridData();
        data.horizontalSpan = 2;
        limitCgButton.setLayoutData(data);
        limitCgButton.addSelectionListener(cs);
        // default settings retrieved from the preference store
        limitCgButton.setSelection(isLimited);
        // Written by hand because a programmatic setSelection does not fire the selection
        // listener.
        wizard.set("is graph limited", isLimited);

        thresholdLimitLbl = new Label(limitGroup, SWT.NONE);
        thresholdLimitLbl.setText(Messages.getString(SettingsCallgraphPage.class, "level.threshold.txt"));
        data = new GridData();
        data.grabExcessVerticalSpace = false;
        thresholdLimitLbl.setLayoutData(data);
        thresholdLimit = new Text(limitGroup, SWT.BORDER);
        // The modify listener is not attached yet, so this setText does not reach
        // catchThresholdLimit, and the limit is seeded explicitly on the next line.
        thresholdLimit.setText(levelLimit + "");
        wizard.set("limit number for graph levels", isLimited ? Integer.valueOf(levelLimit) : null);
        data = new GridData();
        data.grabExcessHorizontalSpace = true;
        data.minimumWidth = 120;
        thresholdLimit.setLayoutData(data);
        // Every keystroke reparses the text and refreshes completion; while limiting is on, an
        // empty or non-numeric text leaves the page incomplete.
        thresholdLimit.addModifyListener(new ModifyListener() {
            public void modifyText(ModifyEvent e) {
                catchThresholdLimit();
                setPageComplete(isPageComplete());
            }
        });
        //enable/disable the threshold text widget and its label according to the limit checkbox
        thresholdLimitLbl.setEnabled(isLimited);
        thresholdLimit.setEnabled(isLimited);
    }

    /**
     * Puts the three radios on one row of a three-column grid, and each stores its Direction as
     * widget data for ChoiceSelection to read. The caption always comes from the message bundle,
     * with its key looked up under getClass(), while the button labels use
     * SettingsCallgraphPage.class.
     */
    private void createDirectionGroup(Composite parent, final ChoiceSelection cs) {
        final Group selectionGroup = new Group(parent, parent.getStyle());
        selectionGroup.setText(Messages.getString(getClass(), "direction.group.txt"));
        GridData data = new GridData();
        data.grabExcessHorizontalSpace = true;
        data.grabExcessVerticalSpace = true;
        data.horizontalAlignment = SWT.LEFT;
        data.minimumWidth = 300;
        selectionGroup.setLayoutData(data);

        GridLayout gl = new GridLayout(3, false);
        gl.horizontalSpacing = 20;
        selectionGroup.setLayout(gl);

        forwardButton = new Button(selectionGroup, SWT.RADIO);
        forwardButton.setText(Messages.getString(SettingsCallgraphPage.class, "forward.btn.txt"));
        data = new GridData();
        data.grabExcessHorizontalSpace = true;
        forwardButton.setLayoutData(data);
        forwardButton.addSelectionListener(cs);
        forwardButton.setData(Direction.FORWARD);
        // Forward starts selected and is written to the wizard directly, since setSelection raises
        // no event; this is why the direction key is non-null from the start.
        forwardButton.setSelection(true);
        wizard.set("graph direction: forward or backward or both", Direction.FORWARD);

        backwardButton = new Button(selectionGroup, SWT.RADIO);
        backwardButton.setText(Messages.getString(SettingsCallgraphPage.class, "backward.btn.txt"));
        data = new GridData();
        data.grabExcessHorizontalSpace = true;
        backwardButton.setLayoutData(data);
        backwardButton.addSelectionListener(cs);
        backwardButton.setData(Direction.BACKWARD);
        backwardButton.setSelection(false);

        bothButton = new Button(selectionGroup, SWT.RADIO);
        bothButton.setText(Messages.getString(SettingsCallgraphPage.class, "both.btn.txt"));
        data = new GridData();
        data.grabExcessHorizontalSpace = true;
        bothButton.setLayoutData(data);
        bothButton.addSelectionListener(cs);
        bothButton.setData(Direction.BOTH);
        bothButton.setSelection(false);
    }

    /**
     * Fails when the direction group is shown and no direction is stored, or when the limit group
     * is shown, limiting is on and the stored limit is null. For example, limiting on with text
     * "12a" gives false, and limiting off gives true whatever the text.
     */
    @Override
    public boolean isPageComplete() {
        boolean ret = true;
        if (showSelectDirection) {
            if (wizard.getValue("graph direction: forward or backward or both") == null) {
                ret = false;
            }
        }
        // the limit is only checked when the direction check passed
        if (ret && showLimitCg) {
            if (Boolean.TRUE.equals(wizard.getValue("is graph limited"))
                    && wizard.getValue("limit number for graph levels") == null) {
                ret = false;
            }
        }
        return ret;
    }

    /**
     * Every button that is not limitCgButton is handled as a direction radio, whose data must be a
     * Direction.
     */
    public class ChoiceSelection implements SelectionListener {

        public void widgetDefaultSelected(SelectionEvent e) {
        }

        public void widgetSelected(SelectionEvent e) {
            Button b = (Button) e.getSource();
            if (!b.equals(limitCgButton)) {
                // A radio change notifies both the button being deselected and the one being
                // selected, and only the selected one writes its Direction.
                if (b.getSelection()) {
                    Direction direction = (Direction) b.getData();
                    wizard.set("graph direction: forward or backward or both", direction);
                }
            }
            if (b.equals(limitCgButton) && showLimitCg) {
                // do enablement changes on elements according to limitCgButton
                boolean isCgLimited = limitCgButton.getSelection();
                wizard.set("is graph limited", isCgLimited);
                thresholdLimitLbl.setEnabled(isCgLimited);
                thresholdLimit.setEnabled(isCgLimited);
                if (isCgLimited) {
                    // Re-enabling the limit reparses the text left in the box, which brings back
                    // its value or its error.
                    catchThresholdLimit();
                } else {
                    // With limiting off the limit key is null regardless of the text, so
                    // isPageComplete does not require a limit.
                    wizard.set("limit number for graph levels", null);
                    // must reset the wizard error message on the page if any was set before
                    setErrorMessage(null);
                }
            }
            // Recomputed after any button event so the page's completion state stays current.
            setPageComplete(isPageComplete());
        }
    }

    /**
     * The first argument sets the limit group caption and the second the checkbox label, and null
     * keeps the default. It must be called before the group is built.
     */
    public void setLimitGraphText(String limitGroupButtonText, String limitGraphLblText) {
        this.limitGroupButtonText = limitGroupButtonText;
        this.limitGraphLblText = limitGraphLblText;

    }

    /**
     * Parses the text as a decimal int and, through the finally block, stores the outcome in the
     * wizard even after the catch returns. For example, "3" stores 3 with no error and "-1" stores
     * -1 with errorMsg. An empty string, letters or an out-of-range number throws
     * NumberFormatException, so null is stored and errorMsg is set.
     */
    protected void catchThresholdLimit() {
        String text = thresholdLimit.getText();
        Integer threshold = null;
        try {
            threshold = Integer.valueOf(text);
            if (threshold < 0) {
                setErrorMessage(errorMsg);
            } else
                setErrorMessage(null);

        } catch (NumberFormatException e) {
            setErrorMessage(errorMsg);
            return;
        } finally {
            wizard.set("limit number for graph levels", threshold);
        }
    }

}
