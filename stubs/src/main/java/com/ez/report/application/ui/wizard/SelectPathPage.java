/*
 * Stand-in for the host workspace program (not available): the tests' wizard page choosing a
 * folder; the wizard keeps it under "selected path".
 */
package com.ez.report.application.ui.wizard;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

public class SelectPathPage extends AbstractWizardPage {

    public SelectPathPage(String pageName) {
        super(pageName);
    }

    @Override
    protected void createContent(Composite composite) {
        new Label(composite, SWT.NONE).setText("Folder:");
        final Text path = new Text(composite, SWT.BORDER);
        path.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
        String held = wizard.getSelectedPath();
        path.setText(held == null ? "" : held);
        path.addModifyListener(e -> wizard.set("selected path", path.getText()));
    }
}
