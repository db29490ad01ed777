/*
 * Stand-in for the host workspace program (not available): a wizard page choosing the applications
 * whose shared resources are compared; they go under "selected applications for shared resources".
 * The stand-in workspace defines no applications (SharedResourcesUtils.useApplications).
 */
package com.ez.report.application.ui.wizard;

import com.ez.report.application.utils.ProjectApplicationInput;

public class SelectApplicationsForSharedResourcesPage extends SelectAbstractProgramsPage<ProjectApplicationInput> {

    public SelectApplicationsForSharedResourcesPage(String pageName) {
        super(pageName, false);
        availablePropName = "available applications for shared resources";
        selectedPropName = "selected applications for shared resources";
    }
}
