/*
 * Stand-in for the host workspace program (not available): a page of an analysis wizard; its
 * content is built in createContent, with the wizard in the field wizard.
 */
package com.ez.report.application.ui.wizard;

import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;

public abstract class AbstractWizardPage extends WizardPage {

    protected PrepareReportWizard wizard;

    public AbstractWizardPage(String pageName) {
        super(pageName);
    }

    public void createControl(Composite parent) {
        wizard = (PrepareReportWizard) getWizard();
        Composite composite = new Composite(parent, SWT.NONE);
        composite.setLayout(new GridLayout());
        createContent(composite);
        setControl(composite);
        setPageComplete(isPageComplete());
    }

    protected abstract void createContent(Composite composite);
}
