/*
 * Stand-in for the host workspace program (not available): the base of the collectors that run a
 * resources query and give the inputs wrapped as list items.
 */
package com.ez.report.application.ui.collectors;

import com.ez.common.ui.BaseResourceInput4GUI;

public abstract class InputsCollector implements ResourcesCollector<BaseResourceInput4GUI> {

    protected String resourcesQuery;

    public void setResourcesQuery(String resourcesQuery) {
        this.resourcesQuery = resourcesQuery;
    }
}
