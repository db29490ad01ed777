/*
 * A wizard page that lists the other z/OS projects so the user can choose from them.
 * fillWithProgress runs a background task through the wizard container. The task fetches projects
 * from IProjectsService, keeps the z/OS projects other than the wizard's current project, and
 * records each kept project's ProjectInfo by name. NetworkInputsFilter later reads those records
 * through getProjectsInfo. The page is complete once the wizard's "selected projects" list reaches
 * MINIM_SIZE_OF_SELECTED.
 */
package com.ez.graphs.aauto;

import com.ez.analysis.base.projects.service.IProjectsService;
import com.ez.common.ui.listselection.Listable;
import com.ez.graphs.internal.Messages;
import com.ez.internal.utils.ServiceUtils;
import com.ez.mainframe.model.BaseMainframeResourceInput;
import com.ez.mainframe.model.ProjectInfo;
import com.ez.report.application.model.BaseMainframeResource4GUI;
import com.ez.report.application.ui.wizard.GenericSelectPage;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.SubMonitor;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.swt.widgets.Display;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ProjectSelectionPage extends GenericSelectPage {

    private static final Logger L = LoggerFactory.getLogger(ProjectSelectionPage.class);

    private AAutoGraphAnalysis an;

    private AAutoWizard wizard;

    protected ProjectSelectionPage(String pageName, AAutoWizard wizard) {
        super(pageName);
        this.wizard = wizard;
        // Hides the reports option group that the base page would otherwise show.
        showReportsOptionGroup = false;
        setTitle(Messages.getString(ProjectSelectionPage.class, "prjSelection.pageTitle"));
        setDescription(Messages.getString(ProjectSelectionPage.class, "prjSelection.pageDescription"));
    }

    public void setAnalysis(AAutoGraphAnalysis graphAnalysis) {
        an = graphAnalysis;
    }

    @Override
    public boolean isPageComplete() {
        List sel = wizard.getList("selected projects");
        L.debug("{}", sel);
        boolean ret = false;
        // A null list means nothing has been selected yet, so the page stays incomplete.
        if (sel != null && sel.size() >= MINIM_SIZE_OF_SELECTED) {
            ret = true;
        } else {
            ret = false;
        }
        return ret;
    }

    @Override
    protected void fillWithProgress() {
        IRunnableWithProgress op = new IRunnableWithProgress() {
            @Override
            public void run(final IProgressMonitor pmonitor) throws InvocationTargetException,
                    InterruptedException {
                SubMonitor monitor = SubMonitor.convert(pmonitor, 100);
                // Starting the task with UNKNOWN work shows indeterminate progress instead of the
                // 100 units given to the SubMonitor.
                monitor.beginTask(Messages.getString(ProjectSelectionPage.class, "task.name"), IProgressMonitor.UNKNOWN);
                L.debug("getting projects");
                // Cancellation is checked only once, before the service call. A cancel after that
                // point does not stop the fetch.
                if (monitor.isCanceled()) {
                    return;
                }
                IProjectsService service = ServiceUtils.getService(IProjectsService.class);
                List<ProjectInfo> ezprjs = service.getProjects();
                // If the service returns null, the available list is left as it was.
                if (ezprjs != null) {
                    List<Listable> prjs4GUI = getProjects4GUI(ezprjs);
                    setAvailableResources(prjs4GUI);
                }

            }
        };

        try {
            // The operation runs forked and can be cancelled. Any exception it throws is caught
            // and logged below, and the UI fill still runs afterwards.
            getContainer().run(true, true, op);
            L.trace("operation run");
            // Runs later on the UI thread and only logs whether the analysis was cancelled. It
            // dereferences an, so setAnalysis must have been called.
            Display.getDefault().asyncExec(new Runnable() {
                @Override
                public void run() {
                    if (an.wasCancelled()) {
                        L.trace("monitor was canceled");
                    }
                }
            });
        } catch (Exception e) {
            L.error("error", e);
        }

        super.fillUIWithProgress();
    }

    private List<Listable> getProjects4GUI(List<ProjectInfo> prjsInfo) {
        List<Listable> resrs = new ArrayList<>();
        String selectedProject = wizard.getProject();
        for (ProjectInfo prjInfo : prjsInfo) {
            // For example, with P1 (z/OS, the current project), P2 (z/OS) and P3 (not z/OS), only
            // P2 is kept.
            if (prjInfo.isZOS() && !prjInfo.getName().equals(selectedProject)) {
                BaseMainframeResourceInput inpt = new BaseMainframeResourceInput(prjInfo.getName());
                resrs.add(new BaseMainframeResource4GUI(inpt));
                // The map is created lazily, so getProjectsInfo returns null until at least one
                // project qualifies. Entries build up across refills, and a project with the same
                // name overwrites the earlier entry.
                if (projectsInfo == null) {
                    projectsInfo = new HashMap<>();
                }
                projectsInfo.put(prjInfo.getName(), prjInfo);
            }
        }

        return resrs;
    }

    Map<String, ProjectInfo> projectsInfo;

    public Map<String, ProjectInfo> getProjectsInfo() {
        return projectsInfo;
    }
}
