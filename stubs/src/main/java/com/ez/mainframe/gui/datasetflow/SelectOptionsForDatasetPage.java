/*
 * Stand-in for the host workspace program (not available): the dataset flow wizard page of the
 * settings alone: the direction ("directed") and, when shown, the level limit ("datesetflow is
 * limited", "datasetflow threshold").
 */
package com.ez.mainframe.gui.datasetflow;

import org.eclipse.swt.widgets.Composite;

import com.ez.mainframe.gui.wizard.DirectionAndLimitGroups;
import com.ez.report.application.ui.wizard.AbstractWizardPage;

public class SelectOptionsForDatasetPage extends AbstractWizardPage {

    private final boolean showLimit;
    private final DirectionAndLimitGroups settings =
            new DirectionAndLimitGroups(this, "directed", "datesetflow is limited", "datasetflow threshold");

    public SelectOptionsForDatasetPage(String pageName, boolean showLimit) {
        super(pageName);
        this.showLimit = showLimit;
    }

    @Override
    protected void createContent(Composite composite) {
        settings.createDirectionGroup(composite, "Direction");
        if (showLimit) {
            settings.createLimitGroup(composite, "Levels", "Limit the dataset flow levels", false, "");
        }
    }

    @Override
    public boolean isPageComplete() {
        return settings.isComplete();
    }
}
