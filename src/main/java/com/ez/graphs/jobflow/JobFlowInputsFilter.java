/*
 * Builds the wizard in which the user picks jobs, then turns the chosen jobs into the "input_list"
 * and "selected path" context values that JobFlowGraphJob.run reads. When the "test" system
 * property is set to any value, a path page is added and every available resource is used instead
 * of only the selected ones.
 */
package com.ez.graphs.jobflow;

import com.ez.common.ui.BaseResourceInput4GUI;
import com.ez.graphs.internal.Messages;
import com.ez.internal.id.EZEntityID;
import com.ez.mainframe.gui.filters.ProjectInputsFilter;
import com.ez.mainframe.gui.wizard.SingleSelectionPage;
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
import java.util.List;

/**
 * Job-flow insight wizard dialog for selecting the jobs.
 */
public class JobFlowInputsFilter extends ProjectInputsFilter {

   /** The Constant COPYRIGHT. */
   public static final String COPYRIGHT = "\n\n" + //$NON-NLS-1$
         "Licensed Materials - Property of Acme Software Ltd" + "\n" + "5737-B16" + "\n"
         + "\ufffd\ufffd Copyright Acme Software Ltd 2003, 2016."
         + "\n"
         + "US Government Users Restricted Rights - Use, duplication or disclosure"
         + "\n"
         + "restricted by GSA ADP Schedule Contract with Acme Software Ltd." + "\n\n";

   /**
    * {@inheritDoc}
    */
   @Override
   protected PrepareReportWizard getWizard() {
      // Every call builds a new wizard with a single-selection job page. All its texts come from
      // messages keyed on JobFlowGraphAnalysis.
      PrepareReportWizard wizard = null;
      if (wizard == null) {
         wizard = new PrepareReportWizard();
         String wizardName = Messages.getString(JobFlowGraphAnalysis.class, "wizzard.title");
         wizard.setWindowTitle(wizardName);

         SingleSelectionPage<BaseResourceInput4GUI> selectJobsPage = new SingleSelectionPage<BaseResourceInput4GUI>(
               "programs page", true);
         JobsInputCollector pc = new JobsInputCollector();

         // The jobs collector supplies the resources that the page shows.
         selectJobsPage.setResourcesCollector((ResourcesCollector) pc);
         selectJobsPage.setTitle(Messages.getString(JobFlowGraphAnalysis.class, "page.title"));
         selectJobsPage.setDescription(Messages.getString(JobFlowGraphAnalysis.class,
               "page.description"));
         selectJobsPage.setLeftGroupLabel(Messages.getString(JobFlowGraphAnalysis.class,
               "av.object.Type"));//$NON-NLS-1$
         selectJobsPage.setRightGroupLabel(Messages.getString(JobFlowGraphAnalysis.class,
               "sel.object.Type"));
         selectJobsPage.setErrMsgNoResource(Messages.getString(JobFlowGraphAnalysis.class,
               "err.message"));
         wizard.addPage(selectJobsPage);

         // The "test" property only needs to exist; its value is ignored. The same check in
         // processWizardData decides which list is read.
         if (System.getProperty("test") != null) {
            SelectPathPage selectPathPage = new SelectPathPage("tests page");
            wizard.addPage(selectPathPage);
         }
      }
      return wizard;
   }

   /**
    * {@inheritDoc}
    */
   @Override
   protected void processWizardData(PrepareReportWizard wizard, AbstractAnalysis analysis) {
      Collection<JobInput> selected;
      if (System.getProperty("test") == null) {
         selected = wizard.getList("selected resources");
      } else {
         selected = wizard.getList("available resources");
      }
      // With no list, nothing is written to the context.
      if (selected == null) {
         return;
      }

      List<EZEntityID> list = new ArrayList<EZEntityID>();
      ProjectInfo prjInfo = (ProjectInfo) analysis
            .getContextValue("PROJECT_INFO");
      // One project segment, built from the PROJECT_INFO context value, is shared by every job
      // entity.
      EZSourceProjectIDSg prjIdSg = new EZSourceProjectIDSg(prjInfo);
      for (JobInput ji : selected) {
         EZEntityID entity = new EZEntityID();
         entity.addSegment(prjIdSg);
         // Each job entity gets a job segment built from the JobInput's name, job id, member name
         // and CA7 fields, plus a fixed type id, and is marked not deleted.
         EZSourceJobIDSg jobIdSg = new EZSourceJobIDSg(ji.getName(), ji.getJobID(),
               Integer.valueOf(22),
               ji.getMemberName(),
               ji.getCa7JobName(), ji.getCa7JobId());
         jobIdSg.setDeleted(false);
         entity.addSegment(jobIdSg);
         list.add(entity);
      }

      // write this list in analysis
      analysis.addContextValue("input_list", list);
      // Whatever the wizard returns here is stored as is. JobFlowGraphJob.run treats a null or
      // blank value as single-graph display mode.
      analysis.addContextValue("selected path", wizard.getSelectedPath());
   }

}
