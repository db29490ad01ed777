/*
 * Supplies the settings-only wizard that PrgCallGraphAnalysis uses when no input has type id 8. On
 * each call it builds a new wizard holding one ImpactMainPage.
 */
package com.ez.graphs.callgraph.programcallgraph;

import com.ez.graphs.ImpactMainPage;
import com.ez.graphs.internal.Messages;
import com.ez.mainframe.gui.filters.ProjectInputsFilter;
import com.ez.report.application.ui.wizard.PrepareReportWizard;

/**
 * This filter creates a wizard that provides settings for the call graph
 * analysis
 * 
 */
@Deprecated
public class ProgramCallgraphSettingsFilter extends ProjectInputsFilter {
	
	protected PrepareReportWizard getWizard() {
    	PrepareReportWizard wizard = new PrepareReportWizard();

		String wizardName = Messages.getString(ProgramCallgraphSettingsFilter.class, "wizard.title");
		wizard.setWindowTitle(wizardName);

		String title = Messages.getString(ProgramCallgraphSettingsFilter.class, "page.title");
		String description = Messages.getString(ProgramCallgraphSettingsFilter.class, "page.description");
		// This page is the only page added, and its title and description come from the bundle
		// entries read just above.
		ImpactMainPage settingsPage = new ImpactMainPage("programs page", true, true);
		settingsPage.setTitle(title);
		settingsPage.setDescription(description);
		wizard.addPage(settingsPage);

		return wizard;
	}
}
