/*
 * Stand-in for the host workspace program (not available): an application of a project, offered
 * when the shared resources are compared by applications.
 */
package com.ez.report.application.utils;

import com.ez.common.ui.listselection.Listable;

public class ProjectApplicationInput implements Listable {

    private final String displayName;

    public ProjectApplicationInput(String displayName) {
        this.displayName = displayName;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getListableName() {
        return displayName;
    }
}
