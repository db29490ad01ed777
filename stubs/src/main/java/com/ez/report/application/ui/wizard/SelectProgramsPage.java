/*
 * Stand-in for the host workspace program (not available): a wizard page choosing any number of
 * items. The flags are the host's filter options: item types and applications (the stand-in
 * workspace has no applications).
 */
package com.ez.report.application.ui.wizard;

public class SelectProgramsPage<T> extends SelectAbstractProgramsPage<T> {

    public SelectProgramsPage(String pageName, boolean useFilters, boolean useApplicationsFilter) {
        super(pageName, useFilters);
    }
}
