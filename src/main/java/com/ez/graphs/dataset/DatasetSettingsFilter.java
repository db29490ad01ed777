package com.ez.graphs.dataset;

import com.ez.graphs.internal.Messages;
import com.ez.mainframe.gui.datasetflow.SelectOptionsForDatasetPage;
import com.ez.mainframe.gui.filters.ProjectInputsFilter;
import com.ez.report.application.ui.wizard.PrepareReportWizard;

/**
 * This class is responsible for collecting the dataset options from the user
 * through a wizard.
 */
@Deprecated
public class DatasetSettingsFilter extends ProjectInputsFilter {

	/**
	 * Create the wizard with the page for the dataset options.
	 * @return PrepareReportWizard
	 */
	protected PrepareReportWizard getWizard() {
		// Builds a new one-page wizard on every call; the window title, page title and page
		// description come from the message bundle keyed by this class.
		PrepareReportWizard wizard = new PrepareReportWizard();

		String wizardName = Messages.getString(DatasetSettingsFilter.class, "wizard.title");
		wizard.setWindowTitle(wizardName);

		String pageTitle = Messages.getString(DatasetSettingsFilter.class, "resourcesPage.title");
		String pageDesc = Messages.getString(DatasetSettingsFilter.class, "resourcesPage.description");
		// This is the wizard's only page, so all dataset options are gathered here.
		SelectOptionsForDatasetPage settingsDirectionPage = new SelectOptionsForDatasetPage("programs page", false);
		settingsDirectionPage.setTitle(pageTitle);
		settingsDirectionPage.setDescription(pageDesc);
		wizard.addPage(settingsDirectionPage);

		return wizard;
	}

}
