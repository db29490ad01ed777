/*
 * Lets the user pick jobs through a wizard and turns the choice into analysis inputs. getWizard
 * builds a wizard with one job selection page fed by a jobs collector. It adds a path page only
 * when the "test" system property is set. processWizardData reads the selected jobs and builds one
 * entity id per job from a shared project segment plus a job segment. It stores the list under
 * "input_list" and the wizard's selected path in the analysis context.
 */
package com.ez.graphs.callgraph.jobcallgraph;

import com.ez.graphs.internal.Messages;
import com.ez.internal.id.EZEntityID;
import com.ez.mainframe.gui.filters.ProjectInputsFilter;
import com.ez.mainframe.gui.wizard.InputsWithSettingsPage;
import com.ez.mainframe.model.ProjectInfo;
import com.ez.report.application.model.JobInput;
import com.ez.report.application.ui.collectors.JobsInputCollector;
import com.ez.report.application.ui.collectors.ResourcesCollector;
import com.ez.report.application.ui.wizard.PrepareReportWizard;
import com.ez.report.application.ui.wizard.SelectPathPage;
import com.ez.workspace.analysis.AbstractAnalysis;
import com.ez.workspace.model.segments.EZSourceJobIDSg;
import com.ez.workspace.model.segments.EZSourceProjectIDSg;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

/**
 * Extends {@link ProjectInputsFilter}.
 * <p>
 * 
 */
@Deprecated
public class JobCallInputsFilter extends ProjectInputsFilter {
	public static final String COPYRIGHT = "\n\nLicensed Materials - Property of IBM\n5737-B16\n" + "\ufffd\ufffd Copyright IBM Corp. 2003, 2016.\n"
			+ "US Government Users Restricted Rights - Use, duplication or disclosure\n"
			+ "restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";

	protected PrepareReportWizard getWizard() {
		PrepareReportWizard wizard = null;
		if (wizard == null) {
			wizard = new PrepareReportWizard();
			String wizardName = Messages.getString(JobCallInputsFilter.class, "wizzard.title");
			wizard.setWindowTitle(wizardName);
			// The page's second and third constructor arguments are passed as false and true, the
			// same values the single-project filter uses for its page.
			InputsWithSettingsPage<JobInput> selectJobsPage = new InputsWithSettingsPage("programs page", false, true);
			JobsInputCollector pc = new JobsInputCollector();
			selectJobsPage.setResourcesCollector((ResourcesCollector) pc);
			selectJobsPage.setTitle(Messages.getString(JobCallInputsFilter.class, "page.title"));
			selectJobsPage.setDescription(Messages.getString(JobCallInputsFilter.class, "page.description"));
			selectJobsPage.setLeftGroupLabel(Messages.getString(JobCallInputsFilter.class, "av.resourceType.name"));
			selectJobsPage.setRightGroupLabel(Messages.getString(JobCallInputsFilter.class, "sel.resourceType.name"));
			selectJobsPage.setErrMsgNoResource(Messages.getString(JobCallInputsFilter.class, "err.message"));
			wizard.addPage(selectJobsPage);
			// Any value of the "test" system property, even an empty one, adds the extra path
			// page.
			if (System.getProperty("test") != null) {
				SelectPathPage selectPathPage = new SelectPathPage("tests page");
				wizard.addPage(selectPathPage);
			}
		}
		return wizard;
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void processWizardData(PrepareReportWizard wizard, AbstractAnalysis analysis) {
		// When the wizard returns no list, the context is left untouched, including the selected
		// path.
		Collection<JobInput> selected = (Collection<JobInput>) wizard.getList("selected resources");
		if (selected != null) {
			List<EZEntityID> list = new ArrayList<EZEntityID>();
			ProjectInfo projectInfo = (ProjectInfo) analysis.getContextValue("PROJECT_INFO");
			// One project segment, built from the project info in the context, is shared by every
			// job entity.
			EZSourceProjectIDSg prjIdSg = new EZSourceProjectIDSg(projectInfo);
			for (Iterator<JobInput> i = selected.iterator(); i.hasNext();) {
				JobInput ji = i.next();
				EZEntityID entity = new EZEntityID();
				// The job segment takes the job input's name, job id, member name and its two
				// further job fields, plus the fixed integer shown.
				EZSourceJobIDSg jobIdSg = new EZSourceJobIDSg(ji.getName(), ji.getJobID(), Integer.valueOf(22), ji.getMemberName(), ji
						.getCa7JobName(), ji.getCa7JobId());
				jobIdSg.setDeleted(false);
				// The project segment goes first and the job segment second in every id.
				entity.addSegment(prjIdSg);
				entity.addSegment(jobIdSg);
				list.add(entity);
			}
			// An empty selection stores an empty list rather than skipping the update.
			analysis.addContextValue("input_list", list);
			analysis.addContextValue("selected path", wizard.getSelectedPath());
		}
	}
}
