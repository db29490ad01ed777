/*
 * Stand-in for the host workspace program (not available): a wizard page choosing projects among
 * the resources set on it (setAvailableResources, which may be called off the UI thread;
 * fillUIWithProgress then shows them). The chosen ones go under "selected projects". The host's
 * report options group is not shown by the stand-in.
 */
package com.ez.report.application.ui.wizard;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import com.ez.common.ui.listselection.Listable;

public class GenericSelectPage extends SelectAbstractProgramsPage<Listable> {

    protected boolean showReportsOptionGroup = true;
    private volatile List<Listable> availableResources;

    public GenericSelectPage(String pageName) {
        super(pageName, false);
        availablePropName = "available projects";
        selectedPropName = "selected projects";
    }

    public void setAvailableResources(List<Listable> resources) {
        availableResources = resources == null ? null : new ArrayList<Listable>(resources);
    }

    /** Gets the resources and shows them; the base page shows those already set. */
    protected void fillWithProgress() {
        fillUIWithProgress();
    }

    @Override
    protected List<?> collectAvailable() {
        return availableResources == null ? Collections.emptyList() : availableResources;
    }
}
