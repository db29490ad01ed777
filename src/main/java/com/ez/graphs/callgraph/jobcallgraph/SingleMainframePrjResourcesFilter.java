/*
 * Provides a filter whose wizard shows a single impact settings page, titled from this class's
 * messages. Each getWizard call builds a new wizard with no caching. All processing of the
 * wizard's data is inherited unchanged from the parent filter.
 */
package com.ez.graphs.callgraph.jobcallgraph;

import com.ez.graphs.ImpactMainPage;
import com.ez.graphs.internal.Messages;
import com.ez.mainframe.gui.filters.ProjectInputsFilter;
import com.ez.report.application.ui.wizard.PrepareReportWizard;

/**
 * Extends {@link ProjectInputsFilter}. Custom wizard and {@link ImpactMainPage}.
 * <p>
 * 
 */
@Deprecated
public class SingleMainframePrjResourcesFilter extends ProjectInputsFilter {
	public static final String COPYRIGHT = "\n\nLicensed Materials - Property of IBM\n5737-B16\n" + "\ufffd\ufffd Copyright IBM Corp. 2003, 2016.\n"
			+ "US Government Users Restricted Rights - Use, duplication or disclosure\n"
			+ "restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";

	/**
	 * Used when the analysis inputs are anything other than exactly one project input.
	 */
	protected PrepareReportWizard getWizard() {
		PrepareReportWizard wizard = new PrepareReportWizard();
		String wizardName = Messages.getString(SingleMainframePrjResourcesFilter.class, "wizzard.title");
		wizard.setWindowTitle(wizardName);
		ImpactMainPage settingsProgramsPage = new ImpactMainPage("programs page", false, true);
		settingsProgramsPage.setTitle(Messages.getString(SingleMainframePrjResourcesFilter.class, "page.title"));
		settingsProgramsPage.setDescription(Messages.getString(SingleMainframePrjResourcesFilter.class, "page.description"));
		wizard.addPage(settingsProgramsPage);
		return wizard;
	}

}
