/*
 * Stand-in for the host workspace program (not available): a wizard page choosing one item. The
 * flag is the host's item type filter option.
 */
package com.ez.mainframe.gui.wizard;

import com.ez.report.application.ui.wizard.SelectAbstractProgramsPage;

public class SingleSelectionPage<T> extends SelectAbstractProgramsPage<T> {

    public SingleSelectionPage(String pageName, boolean useFilters) {
        super(pageName, useFilters);
    }

    @Override
    protected boolean isSingleSelection() {
        return true;
    }
}
