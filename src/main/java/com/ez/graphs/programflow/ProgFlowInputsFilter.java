/*
 * Sets up the input wizard for program flow, and after it finishes stores the user's choices in
 * the analysis context. getWizard builds a new wizard on every call with one page for picking a
 * single program. That page is filled from a query on the Programs table, limited to a fixed set
 * of program type IDs and a nonzero OccurID, and sorted by name. A path page is added only when
 * the "test" system property is set. processWizardData runs the parent's handling first, then
 * copies the resources and the selected path.
 */
package com.ez.graphs.programflow;

import com.ez.graphs.internal.Messages;
import com.ez.mainframe.gui.filters.ProjectInputsFilter;
import com.ez.mainframe.gui.wizard.SingleSelectionPage;
import com.ez.report.application.model.ProgramInput;
import com.ez.report.application.ui.collectors.ProgramsCollector;
import com.ez.report.application.ui.wizard.PrepareReportWizard;
import com.ez.report.application.ui.wizard.SelectPathPage;
import com.ez.workspace.analysis.AbstractAnalysis;

@Deprecated
public class ProgFlowInputsFilter extends ProjectInputsFilter {

  protected PrepareReportWizard getWizard() {
    // The local starts as null, so the block below always runs and each call builds a new wizard.
    PrepareReportWizard wizard = null;
    if (wizard == null) {
      wizard = new PrepareReportWizard();

      String wizardName = Messages.getString(ProgFlowInputsFilter.class, "wizzard.title");
      wizard.setWindowTitle(wizardName);

      // add pages
      SingleSelectionPage<ProgramInput> selectProgramsPage = new SingleSelectionPage<ProgramInput>(
          "programs page", true);

      // The collector runs this query to list the selectable programs for the page.
      ProgramsCollector pc = new ProgramsCollector();
      pc.setProgramsQuery(
          "SELECT ProgramName, ProgramTypeID, ProgramID FROM Programs where OccurID <> 0 and ProgramTypeID in (1, 2, 3, 10) order by ProgramName");

      selectProgramsPage.setResourcesCollector(pc);
      selectProgramsPage.setTitle(Messages.getString(ProgFlowInputsFilter.class, "page.title")); //$NON-NLS-1$

      selectProgramsPage
          .setDescription(Messages.getString(ProgFlowInputsFilter.class, "page.description")); //$NON-NLS-1$

      selectProgramsPage.setErrMsgNoResource(
          Messages.getString(ProgFlowInputsFilter.class, "err.message")); //$NON-NLS-1$

      wizard.addPage(selectProgramsPage);

      // path param
      if (System.getProperty("test") != null) {
        SelectPathPage selectPathPage = new SelectPathPage("tests page"); //$NON-NLS-1$

        wizard.addPage(selectPathPage);
      }
    }

    return wizard;
  }

  @Override
  protected void processWizardData(PrepareReportWizard wizard, AbstractAnalysis analysis)
      throws Exception {
    super.processWizardData(wizard, analysis);

    // Copies the wizard's "available resources" value and the chosen path into the analysis
    // context under the keys the analysis reads later.
    analysis.addContextValue("available resources",
        wizard.getValue("available resources"));

    analysis.addContextValue("selected path", wizard.getSelectedPath());
  }
}
