/*
 * Builds the wizard where the user picks datasets for a dataset flow analysis, then turns the
 * picks into entity ids on the analysis. getWizard assembles a selection page backed by an SQL
 * query, plus a path page in test runs or a page of datasets to exclude. processWizardData reads
 * the wizard's "selected resources", pairs each dataset with the project from the analysis
 * context, and stores the ids as "input_list" along with the selected path.
 */
package com.ez.graphs.dataset;

import com.ez.common.ui.BaseResourceInput4GUI;
import com.ez.graphs.internal.Messages;
import com.ez.internal.id.EZEntityID;
import com.ez.mainframe.gui.datasetflow.SelectDatasetsAndDirectionPage;
import com.ez.mainframe.gui.filters.ProjectInputsFilter;
import com.ez.mainframe.gui.preferences.PreferenceUtils;
import com.ez.mainframe.model.ProjectInfo;
import com.ez.mainframe.model.dataset.MultipleVSAMInput;
import com.ez.mainframe.model.dataset.VSAMInput;
import com.ez.report.application.model.BaseMainframeResource4GUI;
import com.ez.report.application.ui.collectors.InputsCollector;
import com.ez.report.application.ui.collectors.MultipleVSAMCollector;
import com.ez.report.application.ui.collectors.ResourcesCollector;
import com.ez.report.application.ui.wizard.PrepareReportWizard;
import com.ez.report.application.ui.wizard.SelectPathPage;
import com.ez.workspace.analysis.AbstractAnalysis;
import com.ez.workspace.model.segments.EZSourceDatasetIDSg;
import com.ez.workspace.model.segments.EZSourceProjectIDSg;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

@Deprecated
public class DatasetInputsFilter extends ProjectInputsFilter {

  public static final String COPYRIGHT = "\n\nLicensed Materials - Property of Example Corp\n5737-B16\n\ufffd\ufffd Copyright Example Corp. 2003, 2016.\nUS Government Users Restricted Rights - Use, duplication or disclosure\nrestricted by GSA ADP Schedule Contract with Example Corp.\n\n";

  protected PrepareReportWizard getWizard() {
    PrepareReportWizard wizard = new PrepareReportWizard();

    String wizardName = Messages.getString(DatasetInputsFilter.class, "wizard.title");
    wizard.setWindowTitle(wizardName);

    // the resources page
    String pageTitle = Messages.getString(DatasetInputsFilter.class, "resourcesPage.title");
    String pageDesc = Messages.getString(DatasetInputsFilter.class, "resourcesPage.description");
    SelectDatasetsAndDirectionPage<BaseResourceInput4GUI> selectDatasetsAndDirectionPage = new SelectDatasetsAndDirectionPage<BaseResourceInput4GUI>("programs page", pageTitle,
        pageDesc, true, false, true);
    selectDatasetsAndDirectionPage.setErrMsgNoResource(Messages.getString(DatasetInputsFilter.class, "err.message"));
    selectDatasetsAndDirectionPage.setLeftGroupLabel(Messages.getString(DatasetInputsFilter.class, "av.object.type"));
    selectDatasetsAndDirectionPage.setRightGroupLabel(Messages.getString(DatasetInputsFilter.class, "sel.object.type"));

    // This preference decides whether temporary datasets are offered.
    boolean showTemporaryDatasets = PreferenceUtils.getPreferenceStore().getBoolean("displayTemporaryDatasets");

    InputsCollector ic = new MultipleVSAMCollector();
    // Both queries return distinct dataset id, name, generation and member, leave out in-stream
    // datasets and references made through STEPLIB, JOBLIB or PROCLIB DDs, and sort by name,
    // generation and member; the inner join on JCLDD keeps only datasets reached through a DD
    // reference, and the second query also drops temporary datasets.
    if (showTemporaryDatasets) {
      // /////////datasets that are not instream///////////////////////
      ic.setResourcesQuery(
          "SELECT DISTINCT JCLPhysicalDataSet.DataSetID, DataSetName, GenerationNumber, jclddref.MemberName\nFROM JCLPhysicalDataSet left join jclddref on jclddref.DataSetID = JCLPhysicalDataSet.DataSetID inner JOIN JCLDD"
              + " ON JCLDDRef.DDID = JCLDD.DDID WHERE JCLPhysicalDataSet.IsInstream<>1 and JCLDD.DDName not in ('STEPLIB', 'JOBLIB', 'PROCLIB') ORDER BY DataSetName,GenerationNumber, MemberName");
    } else {
      // ////////datasets without the temporary ones//////////////////////
      ic.setResourcesQuery(
          "SELECT DISTINCT JCLPhysicalDataSet.DataSetID, DataSetName, GenerationNumber, jclddref.MemberName\nFROM JCLPhysicalDataSet left join jclddref on jclddref.DataSetID = JCLPhysicalDataSet.DataSetID inner JOIN JCLDD"
              + " ON JCLDDRef.DDID = JCLDD.DDID WHERE JCLPhysicalDataSet.IsInstream<>1 AND JCLPhysicalDataSet.Istemp<>1  and JCLDD.DDName not in ('STEPLIB', 'JOBLIB', 'PROCLIB') ORDER BY DataSetName,GenerationNumber, MemberName");
    }
    selectDatasetsAndDirectionPage.setResourcesCollector((ResourcesCollector<BaseResourceInput4GUI>) ic);
    wizard.addPage(selectDatasetsAndDirectionPage);

    // Any value of the "test" property, even an empty one, replaces the exclusion page with the
    // path page used by the automated tests.
    if (System.getProperty("test") != null) {
      SelectPathPage selectPathPage = new SelectPathPage("tests page");
      wizard.addPage(selectPathPage);
    } else {

      // the page for datasets to be excluded from analysis
      SelectDatasetsAndDirectionPage<BaseResourceInput4GUI> selectExcludedDatasetsPage = new SelectDatasetsAndDirectionPage<BaseResourceInput4GUI>("Datasets to be excluded", null,
          Messages.getString(DatasetInputsFilter.class, "excludeDatasetsPage.description"), false, false, false);
      selectExcludedDatasetsPage.setLeftGroupLabel(Messages.getString(DatasetInputsFilter.class, "av.object.type"));
      selectExcludedDatasetsPage.setRightGroupLabel(Messages.getString(DatasetInputsFilter.class, "sel.object.type"));
      selectExcludedDatasetsPage.setErrMsgNoResource(Messages.getString(DatasetInputsFilter.class, "err.message"));
      wizard.addPage(selectExcludedDatasetsPage);
    }

    return wizard;
  }

  @Override
  protected void processWizardData(PrepareReportWizard wizard, AbstractAnalysis analysis) {

    @SuppressWarnings("unchecked")
    Collection<BaseMainframeResource4GUI> selected = (Collection<BaseMainframeResource4GUI>) wizard.getList("selected resources");

    // Without a selection the analysis context is left unchanged.
    if (selected == null) {
      return;
    }

    @SuppressWarnings("unused")
    Set<EZEntityID> exclusions = new HashSet<EZEntityID>();

    List list = new ArrayList();
    // PROJECT_INFO must already be in the analysis context; one project segment instance is shared
    // by every entity built below.
    ProjectInfo projectInfo = (ProjectInfo) analysis.getContextValue("PROJECT_INFO");
    EZSourceProjectIDSg prjIdSg = new EZSourceProjectIDSg(projectInfo);

    for (BaseMainframeResource4GUI inpt : selected) {
      // Each selected object is cast to VSAMInput and later to MultipleVSAMInput for the member
      // name, so other object types throw ClassCastException.
      VSAMInput vsi = (VSAMInput) inpt.getObject();

      // Each id holds the project segment followed by a dataset segment built from name, id,
      // member name and generation number.
      EZEntityID entity = new EZEntityID();
      entity.addSegment(prjIdSg);

      Integer dsID = vsi.getResourceID();
      String dsMemberName = ((MultipleVSAMInput) vsi).getMemberName();
      Integer generationNumber = vsi.getGenerationNumber();
      EZSourceDatasetIDSg dsIdSg = new EZSourceDatasetIDSg(vsi.getName(), dsID, dsMemberName, generationNumber);
      entity.addSegment(dsIdSg);
      list.add(entity);
    }

    // The ids go under "input_list", the key the analysis's getInputsFilter reads, together with
    // the path chosen in the wizard.
    analysis.addContextValue("input_list", list);
    analysis.addContextValue("selected path", wizard.getSelectedPath());

  }
}
