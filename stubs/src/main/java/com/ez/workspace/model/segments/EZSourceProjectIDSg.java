/*
 * Stand-in for the host workspace program (not available): the id segment of a project.
 */
package com.ez.workspace.model.segments;

import com.ez.internal.id.EZSegment;
import com.ez.mainframe.model.ProjectInfo;

public class EZSourceProjectIDSg extends EZSegment {

    private final ProjectInfo projectInfo;

    public EZSourceProjectIDSg(ProjectInfo projectInfo) {
        this.projectInfo = projectInfo;
    }

    public ProjectInfo getProjectInfo() {
        return projectInfo;
    }

    public String getProjectName() {
        return projectInfo.getName();
    }

    @Override
    protected Object[] key() {
        return new Object[] {projectInfo.getName()};
    }
}
