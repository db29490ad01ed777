/*
 * Lets the user pick screens from a project for the screen layout diagram, then turns those picks
 * into entity IDs the analysis can take as input. getWizard builds a one-page selection wizard.
 * Once the wizard has been shown, processWizardData reads the picks back and stores them under the
 * "input_list" context key. Each ID pairs the project taken from the analysis context with one
 * chosen screen.
 */
package com.ez.graphs.screenlayout;

import com.ez.graphs.internal.Messages;
import com.ez.internal.id.EZEntityID;
import com.ez.mainframe.gui.filters.ProjectInputsFilter;
import com.ez.mainframe.gui.wizard.SingleSelectionPage;
import com.ez.mainframe.model.ProjectInfo;
import com.ez.report.application.model.ScreenInput;
import com.ez.report.application.ui.collectors.ScreenCollector;
import com.ez.report.application.ui.wizard.PrepareReportWizard;
import com.ez.workspace.analysis.AbstractAnalysis;
import com.ez.workspace.model.segments.EZSourceProjectIDSg;
import com.ez.workspace.model.segments.EZSourceScreenIDSg;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * <p>
 * This class represents a filter panel for Screen Layout Diagram Analysis. This
 * filter panel will offer to user the possibility to select a set of screens
 * from a given project, in order to generate the diagram.
 * </p>
 */
public class ScreenLayoutInputsFilter extends ProjectInputsFilter {

    public static final String COPYRIGHT = "\n\nLicensed Materials - Property of Sample Vendor\n" + //$NON-NLS-1$
        "5737-B16\n" + //$NON-NLS-1$
        "\ufffd\ufffd Copyright Sample Vendor 2003, 2016.\n" + //$NON-NLS-1$
        "US Government Users Restricted Rights - Use, duplication or disclosure\n" + //$NON-NLS-1$
        "restricted by GSA ADP Schedule Contract with Sample Vendor.\n\n"; //$NON-NLS-1$

    /**
     * Builds the wizard but does not open it. All titles, labels and the error text for an empty
     * resource list are looked up through Messages, keyed on ScreenLayoutAnalysis.
     */
    protected PrepareReportWizard getWizard()
    {
        PrepareReportWizard wizard = new PrepareReportWizard();
        
        String wizardName = Messages.getString(ScreenLayoutAnalysis.class, "wizard.title");
        wizard.setWindowTitle(wizardName);
        String title = Messages.getString(ScreenLayoutAnalysis.class, "page.title");
        String description = Messages.getString(ScreenLayoutAnalysis.class, "page.description");
        SingleSelectionPage<ScreenInput> singleSelectionPage = new SingleSelectionPage<ScreenInput>("programs page", true);
        singleSelectionPage.setLeftGroupLabel(Messages.getString(ScreenLayoutAnalysis.class, "object.type"));
        singleSelectionPage.setErrMsgNoResource(Messages.getString(ScreenLayoutAnalysis.class, "err.message"));
        singleSelectionPage.setTitle(title);
        singleSelectionPage.setDescription(description);
        // The collector supplies the page's candidate screens by running the query named below, so
        // changing that name changes which screens can be picked.
        ScreenCollector sc = new ScreenCollector(true);
        sc.setQueryName("EZReports_ScreenFlow_ADS_BMS_NATURAL");
        singleSelectionPage.setResourcesCollector(sc);
        wizard.addPage(singleSelectionPage);

        return wizard;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void processWizardData(PrepareReportWizard wizard, AbstractAnalysis analysis) {
        // A null list leaves the analysis context untouched. An empty list stores an empty input
        // list.
        Collection<ScreenInput> selected = (Collection<ScreenInput>) wizard.getList("selected resources");
        if (selected != null) {
            List<EZEntityID> list = new ArrayList<EZEntityID>();
            // One project segment, built from the context's project info, is shared by every
            // entity built in the loop.
            ProjectInfo projectInfo = (ProjectInfo) analysis.getContextValue("PROJECT_INFO");
            EZSourceProjectIDSg prj_IdSg = new EZSourceProjectIDSg(projectInfo);
            for (ScreenInput si : selected) {
                EZEntityID entity = new EZEntityID();
                // The screen segment copies the resource ID, name, type, occurrence ID and map set
                // from the selected input.
                EZSourceScreenIDSg scr_IdSg = new EZSourceScreenIDSg(si.getResourceID(), si.getScreenName(), si.getType(),
                        si.getOccurID());
                scr_IdSg.setMapSet(si.getMapSet());
                // Segment order is project first and then screen, giving one two-segment ID per
                // selected screen.
                entity.addSegment(prj_IdSg);
                entity.addSegment(scr_IdSg);
                list.add(entity);
            }

            // The IDs are stored in the order the selection collection returns them.
            analysis.addContextValue("input_list", list);
        }
    }
}
