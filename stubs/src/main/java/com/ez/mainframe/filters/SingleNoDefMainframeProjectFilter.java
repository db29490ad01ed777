/*
 * Stand-in for the host workspace program (not available): the enablement filter of the analyses
 * of one mainframe project: the selection must be exactly one project (checkProjectCount), and
 * every input a project of a known kind.
 */
package com.ez.mainframe.filters;

import java.util.Collection;

import com.ez.internal.analysis.config.inputs.EZSourceProjectInputType;
import com.ez.mainframe.model.ProjectInfo;

public class SingleNoDefMainframeProjectFilter {

    @SuppressWarnings("rawtypes")
    public boolean checkAnalysisAvailability(Collection inputs) {
        if (inputs == null || inputs.isEmpty() || !checkProjectCount(inputs)) {
            return false;
        }
        for (Object input : inputs) {
            if (!isMainframeProject(input)) {
                return false;
            }
        }
        return true;
    }

    @SuppressWarnings("rawtypes")
    public boolean checkProjectCount(Collection inputs) {
        return inputs.size() == 1 && countProjects(inputs) == 1;
    }

    @SuppressWarnings("rawtypes")
    protected int countProjects(Collection inputs) {
        int count = 0;
        for (Object input : inputs) {
            if (input instanceof EZSourceProjectInputType) {
                count++;
            }
        }
        return count;
    }

    /** A project input whose project is of a known kind (z/OS, VME, Java on z/OS). */
    protected boolean isMainframeProject(Object input) {
        if (!(input instanceof EZSourceProjectInputType)) {
            return false;
        }
        Object info = ((EZSourceProjectInputType) input).getProperty("PROJECT_INFO");
        return info instanceof ProjectInfo && ((ProjectInfo) info).getType() != null;
    }
}
