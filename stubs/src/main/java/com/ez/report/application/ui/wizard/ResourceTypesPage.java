/*
 * Stand-in for the host workspace program (not available): a wizard page choosing the resource
 * types whose shared resources are compared (see SharedResourcesUtils).
 */
package com.ez.report.application.ui.wizard;

import java.util.ArrayList;
import java.util.List;

import com.ez.common.ui.listselection.Listable;
import com.ez.mainframe.model.BaseMainframeResourceInput;
import com.ez.report.application.model.BaseMainframeResource4GUI;
import com.ez.report.application.utils.SharedResourcesUtils;

public class ResourceTypesPage extends SelectAbstractProgramsPage<Listable> {

    public ResourceTypesPage(String pageName) {
        super(pageName, false);
    }

    /** Each resource type, named, with its resource type id as id. */
    @Override
    protected List<?> collectAvailable() {
        List<Listable> types = new ArrayList<Listable>();
        for (Integer id : SharedResourcesUtils.getResTypeIds()) {
            types.add(new BaseMainframeResource4GUI(
                    new BaseMainframeResourceInput(SharedResourcesUtils.getResTypeNameByResTypeId(id), id)));
        }
        return types;
    }
}
