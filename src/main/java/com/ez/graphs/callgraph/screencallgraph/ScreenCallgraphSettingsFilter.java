/*
 * Wizard variant for inputs that are already screens: it shows only a graph settings page and
 * skips screen selection. processWizardData keeps the existing input list and attaches related
 * programs through the inherited computeRelatedPrograms. The list must therefore already hold
 * entity IDs with screen segments, and PROJECT_INFO must be set.
 */
package com.ez.graphs.callgraph.screencallgraph;

import com.ez.graphs.ImpactMainPage;
import com.ez.graphs.internal.Messages;
import com.ez.report.application.ui.wizard.PrepareReportWizard;
import com.ez.workspace.analysis.AbstractAnalysis;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Deprecated
public class ScreenCallgraphSettingsFilter extends ScreenCallgraphInputsFilter {

	public static final String COPYRIGHT = "\n\nLicensed Materials - Property of IBM\n" +
			"5737-B16\n\ufffd\ufffd Copyright IBM Corp. 2003, 2016.\n" +
			"US Government Users Restricted Rights - Use, duplication or disclosure\n" +
			"restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";

	private static final Logger L = LoggerFactory.getLogger(ScreenCallgraphSettingsFilter.class);

	@Override
	protected PrepareReportWizard getWizard() {
		PrepareReportWizard wizard = new PrepareReportWizard();

		// set the wizard title
		String wizardName = Messages.getString(ScreenCallgraphSettingsFilter.class, "wizard.title"); //$NON-NLS-1$
		wizard.setWindowTitle(wizardName);

		// create the UI page
		String title = Messages.getString(ScreenCallgraphSettingsFilter.class, "page.title"); //$NON-NLS-1$
		String description = Messages.getString(ScreenCallgraphSettingsFilter.class, "page.description"); //$NON-NLS-1$
		ImpactMainPage settingsPage = new ImpactMainPage("programs page", true, true); //$NON-NLS-1$
		settingsPage.setTitle(title);
		settingsPage.setDescription(description);

		wizard.addPage(settingsPage);

		return wizard;
	}

	@Override
	protected void processWizardData(PrepareReportWizard wizard, AbstractAnalysis analysis) throws Exception {
		// No wizard data is read here, so this method copies nothing entered on the settings page
		// into the context.
		computeRelatedPrograms(analysis);

	}

}
