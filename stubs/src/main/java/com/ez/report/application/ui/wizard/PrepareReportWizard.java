/*
 * Stand-in for the host workspace program (not available): the wizard of an analysis; its pages
 * keep what the user chose as named values.
 */
package com.ez.report.application.ui.wizard;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.jface.wizard.IWizardPage;
import org.eclipse.jface.wizard.Wizard;

public class PrepareReportWizard extends Wizard {

    private final Map<String, Object> values = new HashMap<String, Object>();
    private final Map<IWizardPage, IWizardPage> nextPages = new HashMap<IWizardPage, IWizardPage>();
    private String project;
    private boolean canceled;

    public PrepareReportWizard() {
        setNeedsProgressMonitor(false);
    }

    public void set(String key, Object value) {
        values.put(key, value);
    }

    public Object getValue(String key) {
        return values.get(key);
    }

    @SuppressWarnings("rawtypes")
    public List getList(String key) {
        return (List) values.get(key);
    }

    public Map<String, Object> getValues() {
        return values;
    }

    /** The folder chosen on the tests' path page, or null. */
    public String getSelectedPath() {
        return (String) values.get("selected path");
    }

    public String getProject() {
        return project;
    }

    public void setProject(String project) {
        this.project = project;
    }

    /** Makes next come after page instead of the page that follows it. */
    public void setChangeDirection(IWizardPage page, IWizardPage next) {
        nextPages.put(page, next);
    }

    @Override
    public IWizardPage getNextPage(IWizardPage page) {
        IWizardPage next = nextPages.get(page);
        return next != null ? next : super.getNextPage(page);
    }

    public boolean isCanceled() {
        return canceled;
    }

    @Override
    public boolean performFinish() {
        return true;
    }

    @Override
    public boolean performCancel() {
        canceled = true;
        return true;
    }
}
