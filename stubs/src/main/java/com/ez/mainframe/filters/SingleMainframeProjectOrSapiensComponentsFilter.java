/*
 * Stand-in for the host workspace program (not available): the enablement filter (named in
 * plugin.xml) of the Sapiens graph: one mainframe project, or Sapiens components (forms, tables,
 * classes, operations, queries, rulesets, programs) of one project.
 */
package com.ez.mainframe.filters;

import java.util.Collection;

import com.ez.gdb.core.analysis.AbstractSingleMainframeProjectOrResourcesFilterNoOdb;
import com.ez.internal.analysis.config.inputs.EZSapiensNode;

public class SingleMainframeProjectOrSapiensComponentsFilter extends AbstractSingleMainframeProjectOrResourcesFilterNoOdb {

    @Override
    protected boolean isAcceptedResourceInput(Object inpObj) {
        return inpObj instanceof EZSapiensNode;
    }

    @Override
    @SuppressWarnings("rawtypes")
    protected boolean isAcceptedPrgInput(Object inpObj, Collection inputs) {
        return false;
    }
}
