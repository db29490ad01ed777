/*
 * Controls page order and finishing for the AAuto report wizard, using the page names defined by
 * the wizard dialog. Leaving the choice page clears the selection that does not apply, and a
 * project run that selects by jobs goes straight to the jobs page. When the graph direction is
 * FORWARD, the projects page is skipped by returning no next page.
 */
package com.ez.graphs.aauto;

import com.ez.mainframe.model.Direction;
import com.ez.report.application.ui.wizard.PrepareReportWizard;

import org.eclipse.jface.wizard.IWizardPage;

public class AAutoWizard extends PrepareReportWizard {

  public static final String COPYRIGHT = "\n\nLicensed Materials - Property of Example Vendor\n5737-B16\n"
      + "\ufffd\ufffd Copyright Example Vendor Ltd. 2003, 2016.\n"
      + "US Government Users Restricted Rights - Use, duplication or disclosure\n"
      + "restricted by GSA ADP Schedule Contract with Example Vendor Ltd.\n\n";


  /**
   * True when the wizard runs on a project; this changes both routing and which pages may finish.
   */
  private boolean onProject = false;

  /**
   * Constructor.
   * 
   * @param onProject on project
   */
  public AAutoWizard(boolean onProject) {
    this.onProject = onProject;
  }

	public IWizardPage getNextPage(IWizardPage page) {
		IWizardPage next = super.getNextPage(page);

		if (page.getName().equals(AAutoWizardDialog.BY_JOBS_OR_NETWORKS_PAGE_NAME)) {
			// A missing selectionByJobs value counts as false, so the network path is kept.
			if (getValue("selectionByJobs") != null && ((Boolean) getValue("selectionByJobs")).booleanValue()) {
				set("selectedNetworks", null);

				if (onProject) {
					next = getPage(AAutoWizardDialog.JOBS_PAGE_NAME);
				}
			}
		} else if (page.getName().equals(AAutoWizardDialog.NETWORKS_PAGE_NAME)) {
			set("selectedJobs", null);
		}
		if (next != null && next.getName().equals(AAutoWizardDialog.PROJECTS_PAGE)) {
		  Direction directionVal = (Direction)getValue("graph direction: forward or backward or both");
		  // With FORWARD, null is returned in place of the projects page, so it is never shown.
		  if (directionVal.equals(Direction.FORWARD)) {
		    next = null;
		  }
		}
		return next;
	}
	
	/**
	 * Test whether the current page is activated and is complete.
	 */
	public boolean canFinish() {
		boolean ret = false;
		String currentPageName = getContainer().getCurrentPage().getName();
		// On the jobs page, completeness matters only when selecting by jobs; otherwise finishing
		// is allowed.
		if (AAutoWizardDialog.JOBS_PAGE_NAME.equals(currentPageName)) {
			if (getValue("selectionByJobs") != null && ((Boolean) getValue("selectionByJobs")).booleanValue()) {
				ret = getContainer().getCurrentPage().isPageComplete();
			} else {
				ret = true;
			}
		} else if (AAutoWizardDialog.NETWORKS_PAGE_NAME.equals(currentPageName)
		    || ((!onProject) && AAutoWizardDialog.BY_JOBS_OR_NETWORKS_PAGE_NAME.equals(currentPageName))) {
			ret = getContainer().getCurrentPage().isPageComplete();
		} else if (AAutoWizardDialog.PROJECTS_PAGE.equals(currentPageName)) {
			ret = getContainer().getCurrentPage().isPageComplete();
		}
		// The tests page overrides every other rule and always allows finishing.
		if (getContainer().getCurrentPage() == getPage("tests page")) {
			ret = true;
		}

		return ret;
	}

}
