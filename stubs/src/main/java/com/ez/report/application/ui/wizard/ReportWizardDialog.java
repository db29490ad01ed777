/*
 * Stand-in for the host workspace program (not available): the dialog of an analysis wizard. When
 * answers are set (launcher options --pick and --set, or a test), the wizard is answered without a
 * user: every page is made, the set values are put into the wizard, the pages are shown in turn
 * and answerable pages choose the picked names, up to the last page or to a page left incomplete
 * that the wizard cannot finish on (a user could not press Next there), the set values are put in
 * again, then Finish is pressed if the wizard can finish: on that page, or else on the last page it
 * could finish on (as a user would leave the pages after it). Else the wizard is cancelled with the
 * message its dialog shows. Each change of page is first handed to handlePageChanging.
 */
package com.ez.report.application.ui.wizard;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.jface.dialogs.PageChangingEvent;
import org.eclipse.jface.window.Window;
import org.eclipse.jface.wizard.IWizard;
import org.eclipse.jface.wizard.IWizardPage;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.widgets.Shell;

public class ReportWizardDialog extends WizardDialog {

    private static List<String> picks;
    private static Map<String, Object> values = new LinkedHashMap<String, Object>();

    public ReportWizardDialog(Shell shell, IWizard wizard) {
        super(shell, wizard);
        addPageChangingListener(this::handlePageChanging);
    }

    /** Called before the dialog goes from a page to another; nothing to do by default. */
    public void handlePageChanging(PageChangingEvent event) {
    }

    /** Answers the next wizards with these picks and values; null picks: the user answers. */
    public static void setAnswers(Collection<String> names, Map<String, Object> wizardValues) {
        picks = names == null ? null : new ArrayList<String>(names);
        values = wizardValues == null ? new LinkedHashMap<String, Object>() : wizardValues;
    }

    @Override
    public int open() {
        if (picks == null) {
            return super.open();
        }
        if (getShell() == null || getShell().isDisposed()) {
            create();
        }
        PrepareReportWizard wizard = (PrepareReportWizard) getWizard();
        wizard.getValues().putAll(values);
        IWizardPage page = wizard.getStartingPage();
        IWizardPage previous = null;
        IWizardPage finishable = null;
        while (page != null) {
            if (previous != null) {
                firePageChanging(new PageChangingEvent(this, previous, page));
            }
            showPage(page);
            if (page instanceof AnswerablePage) {
                ((AnswerablePage) page).answer(picks);
            }
            if (wizard.canFinish()) {
                finishable = page;
            } else if (!page.isPageComplete()) {
                break;
            }
            previous = page;
            page = wizard.getNextPage(page);
        }
        for (Map.Entry<String, Object> v : values.entrySet()) {
            wizard.set(v.getKey(), v.getValue());
        }
        if (!wizard.canFinish() && finishable != null) {
            showPage(finishable);
        }
        updateButtons();
        setReturnCode(Window.CANCEL);
        if (wizard.canFinish()) {
            finishPressed();
        }
        boolean done = getReturnCode() == Window.OK;
        if (!done) {
            System.out.println("wizard not finished: " + (getErrorMessage() != null ? getErrorMessage() : getMessage()));
            cancelPressed();
        }
        return done ? Window.OK : Window.CANCEL;
    }
}
