/*
 * Builds a wizard page where the user picks a call graph direction and can cap the number of graph
 * levels. Each choice is published into the shared wizard value map under fixed string keys.
 * createContent builds the direction group, the limit group or both, according to the two
 * constructor flags, and each group seeds its wizard keys from defaults or preferences as it is
 * built. One ChoiceSelection listener serves every button; it and the threshold text listener
 * update the keys, the error message and the completion state through isPageComplete. Caption
 * overrides must be set before createContent runs.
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

public class ImpactMainPage extends AbstractWizardPage {

    public static final String COPYRIGHT =
            "\n\nLicensed Materials - Property of Example Corp" + //$NON-NLS-1$ 
                    "\n5737-B16" +
                    "\n"
                    + "\ufffd\ufffd" + " Copyright Example Corp. 2003, 2018.\nUS Government Users Restricted Rights - Use, duplication or disclosure" + //$NON-NLS-1$ //$NON-NLS-2$ 
                    "\nrestricted by GSA ADP Schedule Contract with Example Corp.\n\n";//$NON-NLS-1$ 

    /**
     * Set only by the constructor; they decide which of the two groups createContent builds and
     * which checks isPageComplete runs.
     */
    private boolean showSelectDirection = true;
    private boolean showLimitCg = true;

    //direction:
    protected Button backwardButton;
    protected Button forwardButton;
    protected Button bothButton;

    //limit level panel:
    protected Button limitCheckboxButton;
    /**
     * Holds the typed level limit. It is enabled only while the checkbox is ticked, and
     * catchThresholdLimit reparses it on every edit.
     */
    protected Text thresholdLimit;
    protected Label thresholdLimitLbl;

    /**
     * Static, so the message is looked up once, when the class initializes, and is shared by every
     * page instance.
     */
    private static final String errorMsg = Messages.getString(ImpactMainPage.class, "level.thresold.error");

    /**
     * Optional caption overrides, where null keeps the message-bundle default. They are read only
     * while the groups are built, so the setters must be called before createContent.
     */
    private String limitGroupText = null;
    protected String limitButtonText = null;
    private String directionGroupText = null;

    /**
     * Constructor
     */
    public ImpactMainPage(String pageName, boolean showSelectDirection, boolean showLimitCg) {
        super(pageName);
        this.showSelectDirection = showSelectDirection;
        this.showLimitCg = showLimitCg;
    }

    /* (non-Javadoc)
     * @see com.ez.report.application.ui.wizard.AbstractWizardPage#createContent(org.eclipse.swt.widgets.Composite)
     */
    protected void createContent(Composite composite) {
        // A single listener instance is shared by the three radio buttons and the limit checkbox;
        // widgetSelected tells them apart by comparing the event source with limitCheckboxButton.
        ChoiceSelection cs = new ChoiceSelection();
        // Intermediate composite that holds both groups: its one-column grid stacks them with 50
        // pixels between, and the 45-pixel indent shifts the whole block right.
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

        // The direction group is created first, so it sits above the limit group in the
        // single-column layout.
        if (showSelectDirection) {
            createDirectionGroup(fakeParent, cs);
        }

        if (showLimitCg) {
            createLimitGroup(fakeParent, cs);
        }
    }

    /**
     * Builds a two-column group in which the checkbox spans both columns and the label and text
     * share the next row. The initial state comes from the workspace preference store. For
     * example, with the preference limited and 5 levels the wizard gets true and 5; with it
     * unlimited, the text still shows 5 but the wizard limit key is null.
     */
    private void createLimitGroup(Composite parent, final ChoiceSelection cs) {
        final Group limitGroup = new Group(parent, parent.getStyle());
        if (limitGroupText != null) {
            limitGroup.setText(limitGroupText);
        } else {
            limitGroup.setText(Messages.getString(ImpactMainPage.class, "limit.group.txt"));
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
        limitCheckboxButton = new Button(limitGroup, SWT.CHECK);
        if (limitButtonText != null) {
            limitCheckboxButton.setText(limitButtonText);
        } else {
            limitCheckboxButton.setText(Messages.getString(ImpactMainPage.class, "limit.cg.btn.txt"));
        }
        data = new GridData();
        data.horizontalSpan = 2;
        limitCheckboxButton.setLayoutData(data);
        limitCheckboxButton.addSelectionListener(cs);
        // default settings retrieved from the preference store
        limitCheckboxButton.setSelection(isLimited);
        // The wizard is seeded directly because a programmatic setSelection raises no selection
        // event, so ChoiceSelection does not run here.
        wizard.set("is graph limited", isLimited);

        thresholdLimitLbl = new Label(limitGroup, SWT.NONE);
        thresholdLimitLbl.setText(Messages.getString(ImpactMainPage.class, "level.threshold.txt"));
        data = new GridData();
        data.grabExcessVerticalSpace = false;
        thresholdLimitLbl.setLayoutData(data);
        thresholdLimit = new Text(limitGroup, SWT.BORDER);
        // The text is filled before the modify listener is attached, so catchThresholdLimit does
        // not run for it; the wizard limit is seeded by hand on the next line instead.
        thresholdLimit.setText(levelLimit + "");
        wizard.set("limit number for graph levels", isLimited ? Integer.valueOf(levelLimit) : null);
        data = new GridData();
        data.grabExcessHorizontalSpace = true;
        data.minimumWidth = 120;
        thresholdLimit.setLayoutData(data);
        // Each edit reparses the text and recomputes completion, so while the checkbox is ticked
        // an empty or non-numeric entry makes the page incomplete at once.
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
     * Places the three radio buttons on one row of a three-column grid, and each carries its
     * Direction as widget data, which ChoiceSelection reads back. The caption key is resolved
     * against getClass(), so a subclass looks it up under its own class, while the button labels
     * always use ImpactMainPage.class.
     */
    private void createDirectionGroup(Composite parent, final ChoiceSelection cs) {
        final Group directionGroup = new Group(parent, parent.getStyle());
        if (directionGroupText != null) {
            directionGroup.setText(directionGroupText);
        } else {
            directionGroup.setText(Messages.getString(getClass(), "direction.group.txt"));
        }
        GridData data = new GridData();
        data.grabExcessHorizontalSpace = true;
        data.grabExcessVerticalSpace = true;
        data.horizontalAlignment = SWT.LEFT;
        data.minimumWidth = 300;
        directionGroup.setLayoutData(data);

        GridLayout gl = new GridLayout(3, false);
        gl.horizontalSpacing = 20;
        directionGroup.setLayout(gl);

        forwardButton = new Button(directionGroup, SWT.RADIO);
        forwardButton.setText(Messages.getString(ImpactMainPage.class, "forward.btn.txt"));
        data = new GridData();
        data.grabExcessHorizontalSpace = true;
        forwardButton.setLayoutData(data);
        forwardButton.addSelectionListener(cs);
        forwardButton.setData(Direction.FORWARD);
        // Forward is preselected and written to the wizard here because setSelection raises no
        // event; this keeps the direction key non-null when isPageComplete checks it.
        forwardButton.setSelection(true);
        wizard.set("graph direction: forward or backward or both", Direction.FORWARD);

        backwardButton = new Button(directionGroup, SWT.RADIO);
        backwardButton.setText(Messages.getString(ImpactMainPage.class, "backward.btn.txt"));
        data = new GridData();
        data.grabExcessHorizontalSpace = true;
        backwardButton.setLayoutData(data);
        backwardButton.addSelectionListener(cs);
        backwardButton.setData(Direction.BACKWARD);
        backwardButton.setSelection(false);

        bothButton = new Button(directionGroup, SWT.RADIO);
        bothButton.setText(Messages.getString(ImpactMainPage.class, "both.btn.txt"));
        data = new GridData();
        data.grabExcessHorizontalSpace = true;
        bothButton.setLayoutData(data);
        bothButton.addSelectionListener(cs);
        bothButton.setData(Direction.BOTH);
        bothButton.setSelection(false);
    }

    /**
     * Needs a non-null direction when the direction group is shown. When the limit group is shown
     * and the wizard says the graph is limited, it also needs a non-null limit. For example, a
     * ticked checkbox with text "abc" yields a null limit and so false, while an unticked checkbox
     * passes the limit check whatever the text holds.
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
     * Any button other than the limit checkbox is treated as a direction radio, and its widget
     * data is cast to Direction.
     */
    public class ChoiceSelection implements SelectionListener {

        public void widgetDefaultSelected(SelectionEvent e) {
        }

        public void widgetSelected(SelectionEvent e) {
            Button b = (Button) e.getSource();
            if (!b.equals(limitCheckboxButton)) {
                // SWT notifies both the radio losing the selection and the one gaining it, so only
                // the newly selected button writes its Direction.
                if (b.getSelection()) {
                    Direction direction = (Direction) b.getData();
                    wizard.set("graph direction: forward or backward or both", direction);
                }
            }
            if (b.equals(limitCheckboxButton) && showLimitCg) {
                // do enablement changes on elements according to limitCheckboxButton
                boolean isCgLimited = limitCheckboxButton.getSelection();
                wizard.set("is graph limited", isCgLimited);
                thresholdLimitLbl.setEnabled(isCgLimited);
                thresholdLimit.setEnabled(isCgLimited);
                if (isCgLimited) {
                    // Ticking the checkbox again revalidates whatever text is still in the box,
                    // which restores its limit or its error message.
                    catchThresholdLimit();
                } else {
                    // While the checkbox is unticked the limit key is null whatever the text
                    // holds, so isPageComplete does not require a limit.
                    wizard.set("limit number for graph levels", null);
                    // must reset the wizard error message on the page if any was set before
                    setErrorMessage(null);
                }
            }
            // Runs for every button, so the page's completion state follows each change.
            setPageComplete(isPageComplete());
        }
    }

    /**
     * The first argument captions the limit group and the second the checkbox; null for either
     * keeps the default text.
     */
    public void setLimitGraphText(String limitGroupButtonText, String limitGraphLblText) {
        this.limitGroupText = limitGroupButtonText;
        this.limitButtonText = limitGraphLblText;
    }

    /**
     * Takes effect only if it is called before createDirectionGroup builds the group.
     */
    public void setDirectionGroupText(String directionGroupText) {
        this.directionGroupText = directionGroupText;
    }

    /**
     * Parses the text as a decimal int and always stores the result in the wizard, because the
     * finally block runs even on the early return from the catch. For example, "7" stores 7 and
     * clears the error, and "-2" stores -2 and shows errorMsg. An empty string, "x" or a value
     * outside int range throws NumberFormatException, so threshold stays null, null is stored and
     * errorMsg is shown.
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
