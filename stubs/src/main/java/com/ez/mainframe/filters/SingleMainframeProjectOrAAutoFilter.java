/*
 * Stand-in for the host workspace program (not available): the enablement filter of the AAUTO
 * network graph, which the host registers: one mainframe project, or AAUTO networks, or AAUTO jobs
 * (inputs with an AAUTO job segment), all of one kind and of one project.
 */
package com.ez.mainframe.filters;

import java.util.Collection;

import com.ez.gdb.core.analysis.AbstractSingleMainframeProjectOrResourcesFilterNoOdb;
import com.ez.internal.analysis.config.inputs.EZObjectType;
import com.ez.internal.analysis.config.inputs.EZSourceAAUTONetworkInputType;
import com.ez.internal.id.EZEntityID;
import com.ez.workspace.model.segments.AAUTONetworkIDSg;
import com.ez.workspace.model.segments.EZSourceAAUTOJobIDSg;

public class SingleMainframeProjectOrAAutoFilter extends AbstractSingleMainframeProjectOrResourcesFilterNoOdb {

    @Override
    @SuppressWarnings("rawtypes")
    protected boolean checkResources(Collection inputs) {
        boolean networks = isNetwork(inputs.iterator().next());
        for (Object input : inputs) {
            if (isNetwork(input) != networks) {
                return false;
            }
        }
        return super.checkResources(inputs);
    }

    @Override
    protected boolean isAcceptedResourceInput(Object inpObj) {
        EZEntityID id = inpObj instanceof EZObjectType ? ((EZObjectType) inpObj).getEntID() : null;
        return id != null && (isNetwork(inpObj) || id.getSegment(EZSourceAAUTOJobIDSg.class) != null);
    }

    @Override
    @SuppressWarnings("rawtypes")
    protected boolean isAcceptedPrgInput(Object inpObj, Collection inputs) {
        return false;
    }

    private static boolean isNetwork(Object input) {
        EZEntityID id = input instanceof EZSourceAAUTONetworkInputType ? ((EZObjectType) input).getEntID() : null;
        return id != null && id.getSegment(AAUTONetworkIDSg.class) != null;
    }
}
