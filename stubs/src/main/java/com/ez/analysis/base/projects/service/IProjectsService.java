/*
 * Stand-in for the host workspace program (not available): the service that lists the projects of
 * the repository.
 */
package com.ez.analysis.base.projects.service;

import java.util.List;

import com.ez.ezsource.connection.EZSourceConnection;
import com.ez.mainframe.model.ProjectInfo;

public class IProjectsService {

    public List<ProjectInfo> getProjects() {
        return EZSourceConnection.getProjects();
    }
}
