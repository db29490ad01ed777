/*
 * Wizard dialog for the AAuto report that publishes the page names shared with the wizard and
 * prepares each page just before it appears. On every page change, it records the direction in the
 * wizard and then fills the target page. A jobs page first receives the networks stored under
 * "selectedNetworks", which are null when the user chose selection by jobs. The networks page is
 * refilled only when reached from the choice page, and the projects page is filled whenever it is
 * the target.
 */
package com.ez.graphs.aauto;

import com.ez.report.application.ui.collectors.AAutoJobCollector;
import com.ez.report.application.ui.wizard.PrepareReportWizard;
import com.ez.report.application.ui.wizard.ReportWizardDialog;
import com.ez.report.application.ui.wizard.SelectProgramsPage;

import org.eclipse.jface.dialogs.PageChangingEvent;
import org.eclipse.jface.wizard.IWizard;
import org.eclipse.jface.wizard.IWizardPage;
import org.eclipse.swt.widgets.Shell;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * @see com.ez.report.application.ui.wizard.ReportWizardDialog
 *
 */
public class AAutoWizardDialog extends ReportWizardDialog {

  public static final String COPYRIGHT = "\n\nLicensed Materials - Property of Example Vendor\n5737-B16\n"
      + "\ufffd\ufffd Copyright Example Vendor Ltd. 2003, 2016.\n"
      + "US Government Users Restricted Rights - Use, duplication or disclosure\n"
      + "restricted by GSA ADP Schedule Contract with Example Vendor Ltd.\n\n";
  
	private static final Logger L = LoggerFactory.getLogger(AAutoWizardDialog.class);

	/**
	 * Matched against IWizardPage.getName() here and in AAutoWizard, so the page names must stay
	 * equal to these values.
	 */
	public static final String BY_JOBS_OR_NETWORKS_PAGE_NAME = "ByJobsOrNetworksPageName";
	public static final String NETWORKS_PAGE_NAME = "NetworksPageName";
	public static final String JOBS_PAGE_NAME = "JobsPageName";
	public static final String GROUP_BY_NETWORKS_OPTION = "group jobs by networks";
	public static final String MUST_COMPLETE_INPUT_INFORMATION 									= "must complete aauto job id";
	public static final String PROJECTS_PAGE = "zOS project page";
	public static final String EZSOURCE_PROJECT = "ez_project";

	public AAutoWizardDialog(Shell parentShell, IWizard newWizard) {
		super(parentShell, newWizard);
		
	}
	
	 /**
   * Permits to interact with page changing events. This dialog will set the page change direction which tells the wizard back or forth.
   * 
   * @param event the event.
   */
  public void handlePageChanging(PageChangingEvent event) {
    L.debug("handlePageChanging()::{}", event);
    IWizardPage currentPage = (IWizardPage) event.getCurrentPage();
    IWizardPage nextPage = (IWizardPage) event.getTargetPage();
    L.debug("nextPage: {}", nextPage);
    ((PrepareReportWizard) getWizard()).setChangeDirection(currentPage, nextPage);
    if (currentPage.getName().equals(BY_JOBS_OR_NETWORKS_PAGE_NAME) && nextPage.getName().equals(NETWORKS_PAGE_NAME)) {
      ((SelectProgramsPage) nextPage).fillUIWithProgress();
    } else if (nextPage.getName().equals(JOBS_PAGE_NAME)) {
      AAutoJobCollector jobsCollector = (AAutoJobCollector) ((SelectProgramsPage) nextPage).
          getResourcesCollector();
      // The collector reads the wizard's current network list, which must be set before
      // fillUIWithProgress runs.
      jobsCollector.setNetworkIds(((PrepareReportWizard) getWizard()).getList("selectedNetworks"));
      ((SelectProgramsPage) nextPage).fillUIWithProgress();
    } else if (nextPage.getName().equals(PROJECTS_PAGE)) {
      ((ProjectSelectionPage) nextPage).fillWithProgress();
    }
  }

}
