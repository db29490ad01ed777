/*
 * Builds the report wizard for an AAUTO graph analysis and moves the user's choices into the
 * analysis afterwards. The no-argument constructor starts in whole-project mode. The list
 * constructor starts from job or network inputs that are already chosen, and it decides their kind
 * from the first element. getWizard adds pages in a fixed order: a jobs-or-networks choice page,
 * then a network selection page or the preloaded inputs, then an optional job selection page and
 * an optional test path page, and finally the project selection page. processWizardData then
 * stores the selected path and the chosen projects' ProjectInfo objects as context values, so
 * setAnalysis must be called before both methods run.
 */
package com.ez.graphs.aauto;

import com.ez.graphs.internal.Messages;
import com.ez.internal.analysis.config.inputs.EZObjectType;
import com.ez.internal.analysis.config.inputs.EZSourceAAUTONetworkInputType;
import com.ez.internal.id.EZEntityID;
import com.ez.mainframe.gui.filters.ProjectInputsFilter;
import com.ez.mainframe.model.BaseMainframeResourceInput;
import com.ez.mainframe.model.ProjectInfo;
import com.ez.report.application.model.AAutoJob;
import com.ez.report.application.model.AAutoNetwork;
import com.ez.report.application.model.BaseMainframeResource4GUI;
import com.ez.report.application.model.ProgramInput;
import com.ez.report.application.ui.collectors.AAutoJobCollector;
import com.ez.report.application.ui.collectors.AAutoNetworkCollector;
import com.ez.report.application.ui.collectors.ResourcesCollector;
import com.ez.report.application.ui.wizard.PrepareReportWizard;
import com.ez.report.application.ui.wizard.ReportWizardDialog;
import com.ez.report.application.ui.wizard.SelectPathPage;
import com.ez.report.application.ui.wizard.SelectProgramsPage;
import com.ez.workspace.analysis.AbstractAnalysis;
import com.ez.workspace.model.segments.AAUTONetworkIDSg;
import com.ez.workspace.model.segments.EZSourceAAUTOJobIDSg;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.eclipse.swt.widgets.Shell;

public class NetworkInputsFilter extends ProjectInputsFilter {

  /**
   * Keys for values stored in the wizard. SELECTION_BY_JOBS holds the choice page's flag for jobs
   * versus networks.
   */
  public static final String SELECTION_BY_JOBS = "selectionByJobs";

  public static final String SELECTED_NETWORKS = "selectedNetworks";

  public static final String SELECTED_JOBS = "selectedJobs";

  public static final String SELECTED_PROJECTS = "selectedProjects";

  private boolean onProject = false;

  /**
   * True only when the inputs given to the constructor are jobs, not networks.
   */
  private boolean onAAUTOJobs = false;

  private List<EZObjectType> inputs;

  private AAutoGraphAnalysis an;

  public NetworkInputsFilter() {
    this.onProject = true;
  }

  public NetworkInputsFilter(List<EZObjectType> inputs) {
    this.onProject = false;
    // The list must not be empty, or get(0) throws IndexOutOfBoundsException. Only the first
    // element is checked, and prepareInputs reads every element's segment according to this one
    // flag. Any input that is not a network input type counts as a job.
    this.onAAUTOJobs = !(inputs.get(0) instanceof EZSourceAAUTONetworkInputType);
    this.inputs = inputs;
  }

  @Override
  protected PrepareReportWizard getWizard() {
    PrepareReportWizard wizard = new AAutoWizard(onProject);
    String wizardName = Messages.getString(NetworkInputsFilter.class, "wizzard.title");
    wizard.setWindowTitle(wizardName);
    // Chooses desc1 in project mode, desc2 for job inputs and desc3 for network inputs.
    String description =
        onProject ? Messages.getString(AAutoGraphChoisePage.class, "page.desc1")
            : onAAUTOJobs ? Messages.getString(AAutoGraphChoisePage.class, "page.desc2")
                : Messages.getString(AAutoGraphChoisePage.class, "page.desc3");

    AAutoGraphChoisePage choisePage =
        new AAutoGraphChoisePage("ByJobsOrNetworksPageName", description, SELECTION_BY_JOBS, onProject);

    choisePage.setLimitGraphText(Messages.getString(NetworkInputsFilter.class, "limit.grp.text"),
        Messages.getString(NetworkInputsFilter.class, "limit.grp.lbl.text"));

    wizard.addPage(choisePage);

    if (!onProject) {
      // With preselected inputs the flag is set in advance to match their kind. In project mode
      // the choice is left to the user.
      wizard.set(SELECTION_BY_JOBS, Boolean.valueOf(onAAUTOJobs));
    }

    if (onProject) {
      SelectProgramsPage<ProgramInput> selectPage = new SelectProgramsPage<>("NetworksPageName", false, false);
      @SuppressWarnings("unchecked")
      ResourcesCollector<AAutoNetwork> collector = (ResourcesCollector) new AAutoNetworkCollector();
      selectPage.setResourcesCollector(collector);
      selectPage.setLeftGroupLabel(Messages.getString(NetworkInputsFilter.class, "av.nets.lbl"));
      selectPage.setRightGroupLabel(Messages.getString(NetworkInputsFilter.class, "sel.nets.lbl"));
      selectPage.setSelectedPropName(SELECTED_NETWORKS);

      selectPage.setTitle(Messages.getString(NetworkInputsFilter.class, "net.page.title"));
      selectPage.setDescription(Messages.getString(NetworkInputsFilter.class, "net.page.description"));
      selectPage.setErrMsgNoResource(Messages.getString(NetworkInputsFilter.class, "net.err.message"));
      wizard.addPage(selectPage);
    }
    else {
      // With preselected inputs there is no network page, and the inputs go straight into the
      // wizard's properties.
      prepareInputs(wizard);
    }

    // The job page appears in project mode and for network inputs. With job inputs the jobs are
    // already chosen, so the page is skipped.
    if (onProject || !onAAUTOJobs) {
      SelectProgramsPage<ProgramInput> selectJobsPage = new SelectProgramsPage<>("JobsPageName", false, false);
      @SuppressWarnings("unchecked") ResourcesCollector<AAutoJob> jobcollector = (ResourcesCollector) new AAutoJobCollector();
      selectJobsPage.setResourcesCollector(jobcollector);
      selectJobsPage.setLeftGroupLabel(Messages.getString(NetworkInputsFilter.class, "av.jobs.lbl"));
      selectJobsPage.setRightGroupLabel(Messages.getString(NetworkInputsFilter.class, "sel.jobs.lbl"));
      selectJobsPage.setSelectedPropName(SELECTED_JOBS);

      selectJobsPage.setTitle(Messages.getString(NetworkInputsFilter.class, "page.title"));
      selectJobsPage.setDescription(Messages.getString(NetworkInputsFilter.class, "page.description"));
      selectJobsPage.setErrMsgNoResource(Messages.getString(NetworkInputsFilter.class, "err.message"));

      wizard.addPage(selectJobsPage);

      // A "test" system property with any value adds the path page, whose result processWizardData
      // stores as "selected path".
      if (System.getProperty("test") != null) {

        SelectPathPage selectPathPage = new SelectPathPage("tests page");
        wizard.addPage(selectPathPage);
      }
    }

    // The project page is always the last page. The cast holds because the wizard was created as
    // an AAutoWizard above.
    final ProjectSelectionPage page = new ProjectSelectionPage("zOS project page", (AAutoWizard) wizard);
    page.setAnalysis(an);

    page.setLeftGroupLabel(Messages.getString(NetworkInputsFilter.class, "av.object.type"));
    page.setRightGroupLabel(Messages.getString(NetworkInputsFilter.class, "sel.object.type"));

    wizard.addPage(page);
    return wizard;
  }

  /**
   * Turns each input's entity ID segment into an AAutoJob or AAutoNetwork and stores the list
   * under SELECTED_JOBS or SELECTED_NETWORKS. For example, two job inputs give a list of two
   * AAutoJob objects under "selectedJobs".
   */
  private void prepareInputs(PrepareReportWizard wizard) {

    List<BaseMainframeResourceInput> inputsForWizard = new ArrayList<>();

    for (EZObjectType objType : inputs) {
      EZEntityID entityId = objType.getEntID();

      BaseMainframeResourceInput inp = null;
      Object o;
      if (onAAUTOJobs) {
        EZSourceAAUTOJobIDSg sg = (EZSourceAAUTOJobIDSg) entityId.getSegment(EZSourceAAUTOJobIDSg.class);
        if (sg.isIncompleteSegment()) {
          // If any job segment is incomplete, this flag is set to TRUE and stays TRUE, even when
          // later segments are complete.
          wizard.set("must complete aauto job id", Boolean.TRUE);
        }
        o = new AAutoJob(sg.getJobId(), sg.getJobName());
      } else {
        AAUTONetworkIDSg sg = (AAUTONetworkIDSg) entityId.getSegment(AAUTONetworkIDSg.class);
        o = new AAutoNetwork(sg.getNetworkId(), sg.getResourceName(), sg.getExpandedNetworkName());
      }
      ((List) inputsForWizard).add(o);
    }

    String key = onAAUTOJobs ? SELECTED_JOBS : SELECTED_NETWORKS;

    wizard.set(key, inputsForWizard);
  }

  @Override
  protected void processWizardData(PrepareReportWizard wizard, AbstractAnalysis analysis)
      throws Exception {

    // The selected path is stored in the analysis passed in, whether or not the test page was
    // shown.
    analysis.addContextValue("selected path", wizard.getSelectedPath());

    // A null list means no projects were chosen, and then no project context value is added.
    List<BaseMainframeResource4GUI> sel = wizard.getList("selected projects");
    if (sel != null) {
      List<ProjectInfo> selectedPrjs = new ArrayList<>();
      ProjectSelectionPage page = (ProjectSelectionPage) (wizard.getPage("zOS project page"));
      Map<String, ProjectInfo> prjsInfo = page.getProjectsInfo();
      for (BaseMainframeResource4GUI prjInput : sel) {
        // Each selected name is looked up in the page's map, and names not in the map are skipped.
        // For example, if "A" and "B" are selected and only A is in the map, the list holds only
        // A's info.
        if (prjsInfo.containsKey(prjInput.getListableName())) {
          selectedPrjs.add(prjsInfo.get(prjInput.getListableName()));
        }
      }
      // The projects go into the analysis given to setAnalysis, under "selectedProjects".
      an.addContextValue(SELECTED_PROJECTS, selectedPrjs);
    }

  }

  @Override
  protected ReportWizardDialog getWizardDialog(PrepareReportWizard wiz,
      Shell shell) {
    return new AAutoWizardDialog(shell, wiz);
  }

  public void setAnalysis(AAutoGraphAnalysis an) {
    this.an = an;
  }

}
