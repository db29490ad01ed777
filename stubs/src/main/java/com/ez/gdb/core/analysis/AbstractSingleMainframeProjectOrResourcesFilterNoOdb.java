/*
 * Stand-in for the host workspace program (not available): the enablement filter of the analyses
 * of one mainframe project or of resources, deciding from the inputs alone (no repository). A
 * selection with a project must be that one project; otherwise every input must be an accepted
 * resource or program, meet verifySpecificCondition, and all of one project.
 */
package com.ez.gdb.core.analysis;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

import com.ez.internal.analysis.config.inputs.EZObjectType;
import com.ez.internal.id.EZEntityID;
import com.ez.mainframe.filters.SingleNoDefMainframeProjectFilter;
import com.ez.workspace.model.segments.EZSourceProgramIDSg;
import com.ez.workspace.model.segments.EZSourceProjectIDSg;

public abstract class AbstractSingleMainframeProjectOrResourcesFilterNoOdb extends SingleNoDefMainframeProjectFilter {

    /** The input property marking a dataset defined to CICS. */
    public static final String CICS_DATASET = "is CICS dataset";

    @Override
    @SuppressWarnings("rawtypes")
    public boolean checkAnalysisAvailability(Collection inputs) {
        if (inputs == null || inputs.isEmpty()) {
            return false;
        }
        if (countProjects(inputs) > 0) {
            return super.checkAnalysisAvailability(inputs);
        }
        return checkResources(inputs);
    }

    @SuppressWarnings("rawtypes")
    protected boolean checkResources(Collection inputs) {
        Set<String> projects = new HashSet<String>();
        for (Object input : inputs) {
            if (!(isAcceptedResourceInput(input) || isAcceptedPrgInput(input, inputs))
                    || !verifySpecificCondition((EZObjectType) input)) {
                return false;
            }
            EZSourceProjectIDSg prj = ((EZObjectType) input).getEntID().getSegment(EZSourceProjectIDSg.class);
            if (prj != null) {
                projects.add(prj.getProjectName());
            }
        }
        return projects.size() <= 1;
    }

    protected abstract boolean isAcceptedResourceInput(Object inpObj);

    @SuppressWarnings("rawtypes")
    protected abstract boolean isAcceptedPrgInput(Object inpObj, Collection inputs);

    /** The input has its entity id. */
    protected boolean verifySpecificCondition(EZObjectType inpObj) {
        return inpObj.getEntID() != null;
    }

    protected boolean isCICSds(EZObjectType item) {
        return Boolean.TRUE.equals(item.getProperty(CICS_DATASET));
    }

    /** A program input of a project: its entity id has a program and a project segment. */
    @SuppressWarnings("rawtypes")
    protected boolean isPrgInProject(Object inpObj, Collection inputs) {
        if (!(inpObj instanceof EZObjectType)) {
            return false;
        }
        EZEntityID id = ((EZObjectType) inpObj).getEntID();
        return id != null && id.getSegment(EZSourceProgramIDSg.class) != null
                && id.getSegment(EZSourceProjectIDSg.class) != null;
    }
}
