/*
 * Handles transactions that are already the analysis inputs. The wizard shows only a settings
 * page, with no transaction list to pick from. After the wizard, the name-to-segment map is
 * rebuilt from the entities in "input_list" and passed to the inherited computeRelatedPrograms.
 * "input_list" and the selected path are not rewritten here.
 */
package com.ez.graphs.callgraph.transactioncallgraph;

import com.ez.graphs.ImpactMainPage;
import com.ez.graphs.internal.Messages;
import com.ez.internal.id.EZEntityID;
import com.ez.mainframe.model.ProjectInfo;
import com.ez.report.application.ui.wizard.PrepareReportWizard;
import com.ez.workspace.analysis.AbstractAnalysis;
import com.ez.workspace.model.segments.EZSourceTransactionIDSg;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Settings filter for CALLGRAPH transactions. <br>
 * Used as InputsFilter when the analysis inputs are already the transactions (not a single project input). <br>
 * @deprecated
 */
@Deprecated
public class TransactionCallgraphSettingsFilter extends TransactionCallgraphInputsFilter {

  @Override
  protected PrepareReportWizard getWizard() {
    PrepareReportWizard wizard = new PrepareReportWizard();
    String wizardName = Messages.getString(TransactionCallgraphSettingsFilter.class, "wizard.title");
    wizard.setWindowTitle(wizardName);

    String title = Messages.getString(TransactionCallgraphSettingsFilter.class, "page.title");
    String description = Messages.getString(TransactionCallgraphSettingsFilter.class, "page.description");
    
    // No collector is set on this page, since the transactions come from the existing inputs
    // rather than from a selection.
    ImpactMainPage settingsProgramsPage = new ImpactMainPage("programs page", true, true);
    settingsProgramsPage.setTitle(title);
    settingsProgramsPage.setDescription(description);
    
    wizard.addPage(settingsProgramsPage);

    return wizard;
  }

  @SuppressWarnings("unchecked")
  @Override
  protected void processWizardData(final PrepareReportWizard wizard, final AbstractAnalysis analysis) throws Exception {
	List<EZEntityID> inputs = analysis.getContextListValue("input_list");
	//transform inputs to selection
	Map<String, EZSourceTransactionIDSg> transactionsMap = new HashMap<String, EZSourceTransactionIDSg>();
    for (EZEntityID entity : inputs) {
        // Each input entity must carry a transaction segment, since its name is read at once. The
        // segment is stored by reference, so program details land on the segments already in the
        // inputs.
        EZSourceTransactionIDSg trSg = entity.getSegment(EZSourceTransactionIDSg.class);
        transactionsMap.put(trSg.getTransactionName(), trSg);
	}

    // The project name comes from the context's ProjectInfo, because no project segment is built
    // here.
    ProjectInfo projectInfo = (ProjectInfo) analysis.getContextValue("PROJECT_INFO");

    // we have to search for the programs related to the selected transactions
    computeRelatedPrograms(analysis, projectInfo.getName(), transactionsMap);
  }

}
