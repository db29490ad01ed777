/*
 * Stand-in for the host workspace program (not available): gives the handle of a project.
 */
package com.ez.mainframe.projects.info;

public class IMFConnectionService {

    public IMFProjectHandler getProjectHandler(String projectName, Object context) {
        return new IMFProjectHandler(projectName);
    }
}
