/*
 * Lets the user pick transactions from a list and then attaches to each picked transaction the
 * programs mapped to it. The wizard's selection page is filled by a collector that runs the
 * transaction procedure. processWizardData turns each picked resource into an entity ID made of
 * the shared project segment plus a transaction segment. It stores that list and the selected path
 * in the analysis context. computeRelatedPrograms then queries the mapped programs and adds
 * program details to the same transaction segments, found through a name-to-segment map. Because
 * the map holds the very segments placed in the input list, the details end up on the analysis
 * inputs.
 */
package com.ez.graphs.callgraph.transactioncallgraph;

import com.ez.cobol.callgraph.utils.Utils;
import com.ez.graphs.internal.Messages;
import com.ez.internal.id.EZEntityID;
import com.ez.mainframe.gui.filters.ProjectInputsFilter;
import com.ez.mainframe.gui.wizard.InputsWithSettingsPage;
import com.ez.mainframe.model.ProjectInfo;
import com.ez.report.application.model.BaseMainframeResource4GUI;
import com.ez.report.application.ui.wizard.PrepareReportWizard;
import com.ez.report.application.ui.wizard.SelectPathPage;
import com.ez.workspace.analysis.AbstractAnalysis;
import com.ez.workspace.model.segments.EZSourceProgramIDSg;
import com.ez.workspace.model.segments.EZSourceProjectIDSg;
import com.ez.workspace.model.segments.EZSourceTransactionIDSg;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Input filter for CALLGRAPH Transactions. It is used to select the transactions as analysis inputs.<br>
 * After selecting the transactions, all the related programs will be determined and attached to the transaction segments.<br>
 * @deprecated
 */
@Deprecated
public class TransactionCallgraphInputsFilter extends ProjectInputsFilter {

  /** Copyright */
  public static final String COPYRIGHT = "\n\nLicensed Materials - Property of Example Corp\n5737-B16\n\ufffd\ufffd Copyright Example Corp. 2003, 2016.\nUS Government Users Restricted Rights - Use, duplication or disclosure\nrestricted by GSA ADP Schedule Contract with Example Corp.\n\n";
  private static final Logger L = LoggerFactory.getLogger(TransactionCallgraphInputsFilter.class);

  protected PrepareReportWizard getWizard() {
    PrepareReportWizard wizard = new PrepareReportWizard();
    String wizardName = Messages.getString(TransactionCallgraphInputsFilter.class, "wizard.title");
    wizard.setWindowTitle(wizardName);
        
    String title = Messages.getString(TransactionCallgraphInputsFilter.class, "page.title");
    String description = Messages.getString(TransactionCallgraphInputsFilter.class, "page.description");

    InputsWithSettingsPage<TransactionInput> selectProgramsPage = new InputsWithSettingsPage<TransactionInput>("programs page", true, true);
    selectProgramsPage.setTitle(title);
    selectProgramsPage.setDescription(description);
    selectProgramsPage.setLeftGroupLabel(Messages.getString(TransactionCallgraphInputsFilter.class, "av.object.type"));
    selectProgramsPage.setRightGroupLabel(Messages.getString(TransactionCallgraphInputsFilter.class, "sel.object.type"));
    selectProgramsPage.setErrMsgNoResource(Messages.getString(TransactionCallgraphInputsFilter.class, "err.message"));

    // The collector passes this procedure name to executeSQL as its query when it loads the list.
    TransactionCollector collector = new TransactionCollector();
    collector.setResourcesQuery(TransactionCallGraphAnalysis.EZ_TRANSACTION_PROCEDURE);
    selectProgramsPage.setResourcesCollector(collector);

    wizard.addPage(selectProgramsPage);

    // The path page is added whenever the "test" system property is set to any value.
    if (System.getProperty("test")!=null) {
	    SelectPathPage selectPathPage = new SelectPathPage("tests page");
	    wizard.addPage(selectPathPage);
    }

    return wizard;
  }

  @SuppressWarnings("unchecked")
  @Override
  protected void processWizardData(final PrepareReportWizard wizard, final AbstractAnalysis analysis) throws Exception {
    Collection<BaseMainframeResource4GUI> selected = (Collection<BaseMainframeResource4GUI>) wizard.getList("selected resources");
    // With no selection nothing is written to the context and no programs are looked up.
    if (selected == null) {
      return;
    }
    List<EZEntityID> list = new ArrayList<EZEntityID>();
    //add the project id segment to all inputs
    ProjectInfo projectInfo = (ProjectInfo) analysis.getContextValue("PROJECT_INFO");
    // A single project segment instance is added to every entity built below.
    EZSourceProjectIDSg prjIdSg = new EZSourceProjectIDSg(projectInfo);

    Map<String, EZSourceTransactionIDSg> transactionsMap = new HashMap<String, EZSourceTransactionIDSg>();
    
    for (BaseMainframeResource4GUI selectedResource : selected) {
      TransactionInput input = (TransactionInput) selectedResource.getObject();
      EZEntityID entity = new EZEntityID();
      entity.addSegment(prjIdSg);
      String transactionName = input.getName();
		EZSourceTransactionIDSg trIdSg = new EZSourceTransactionIDSg(transactionName);
      entity.addSegment(trIdSg);
      list.add(entity);
      // If two picked resources share a name, the later segment replaces the earlier one in the
      // map, so only the later one receives program details, though both entities stay in the
      // input list.
      transactionsMap.put(transactionName, trIdSg);
    }

    analysis.addContextValue("input_list", list);
    // The selected path is stored even when the path page was not added; it is whatever the wizard
    // returns.
    analysis.addContextValue("selected path",wizard.getSelectedPath());
    // we have to search for the programs related to the selected transactions
    computeRelatedPrograms(analysis, prjIdSg.getProjectName(), transactionsMap);
  }

  /**
   * Searches the programs mapped to the given transactions and adds them as related program details to the transaction segments
   * 
   * @param analysis
   * @param prjName
   *          Project name
   * @param transactionsMap
   *          Transaction names map
   * @throws Exception
   */
  protected void computeRelatedPrograms(final AbstractAnalysis analysis, final String prjName, final Map<String, EZSourceTransactionIDSg> transactionsMap) throws Exception {
    // A single query covers every transaction name, scoped to the project.
    String[][] mappedPrograms = Utils.searchAfterMappedProgram(prjName, transactionsMap.keySet());
    // With no rows the segments are left without program details; only a debug message is written.
    if (mappedPrograms == null) {
      L.debug("no results for inputs: " + transactionsMap.keySet());
    } else {
      for (String[] result : mappedPrograms) {
        // Each row is read by position: 0 transaction name, 2 program id, 3 program name, 4 type
        // id, 5 ancestor, 6 occurrence, 7 mapping flag; column 1 is not read. Non-numeric text in
        // a numeric column throws NumberFormatException, which leaves the method.
        String resourceName = result[0];
        String programName = result[3];
        Integer programId = Integer.valueOf(result[2]);
        Integer typeId = Integer.valueOf(result[4]);
        String ancestorName = result[5];
        Integer isProgramMapped = Integer.valueOf(result[7]);

        Integer occurId = Integer.valueOf(result[6]);
        // The last argument is true only for a positive occurrence value, e.g. "3" gives true and
        // "0" gives false.
        EZSourceProgramIDSg prgIdSg = new EZSourceProgramIDSg(programName, programId, typeId, Boolean.valueOf(occurId.intValue() > 0));
        // The ancestor is set only when filterNullValue yields a non-null value.
        if (com.ez.mainframe.data.utils.Utils.filterNullValue(ancestorName) != null) {
          prgIdSg.setAncestorName(ancestorName);
        }
        EZSourceTransactionIDSg trIdSg = transactionsMap.get(resourceName);
        if (trIdSg != null) {
          // The second argument is true when column 7 is 0, e.g. "0" gives true and "1" gives
          // false.
          trIdSg.addRelatedProgramDetails(prgIdSg, (isProgramMapped.intValue() == 0) );
        } else {
          // Rows whose name is not in the map are logged and skipped.
          L.warn("not found transaction id segment for " + resourceName);
        }
      }

    }
  }

}
