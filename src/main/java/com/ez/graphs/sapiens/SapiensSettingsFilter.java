/*
 * Builds a one-page wizard holding only an ImpactMainPage with graph-limit settings, titled from
 * this class's own messages. processWizardData is empty, so finishing this wizard writes nothing
 * to the analysis.
 */
package com.ez.graphs.sapiens;

import com.ez.graphs.ImpactMainPage;
import com.ez.graphs.internal.Messages;
import com.ez.graphs.sapiens.ui.SapiensWizard;
import com.ez.mainframe.gui.filters.ProjectInputsFilter;
import com.ez.report.application.ui.wizard.PrepareReportWizard;
import com.ez.workspace.analysis.AbstractAnalysis;

public class SapiensSettingsFilter extends ProjectInputsFilter
{
	/**
	 * Unlike the inputs filter there is no root or item selection here, though the page reuses the
	 * name "sapiens inputs page".
	 */
	protected PrepareReportWizard getWizard()
	{		
		final SapiensWizard wizard = new SapiensWizard();		
		String wizardName = Messages.getString(SapiensSettingsFilter.class, "wizzard.title");
		wizard.setWindowTitle(wizardName);	
		
		final ImpactMainPage settingsPage = new ImpactMainPage("sapiens inputs page", true, true);
		
		settingsPage.setTitle(Messages.getString(SapiensSettingsFilter.class, "page.title"));
		settingsPage.setDescription(Messages.getString(SapiensSettingsFilter.class, "page.description"));
		
		String limitGroupButtonText = Messages.getString(SapiensSettingsFilter.class, "limit.group.txt");
		String limitGraphButtonText = Messages.getString(SapiensSettingsFilter.class, "limit.graph.btn.txt");
		settingsPage.setLimitGraphText(limitGroupButtonText, limitGraphButtonText);
		
		wizard.addPage(settingsPage);

		return wizard;
	}

	/**
	 * Left empty: no input list or selected path is put into the analysis context.
	 */
	protected void processWizardData(final PrepareReportWizard wizard, final AbstractAnalysis analysis)
	{
		
	}
}
