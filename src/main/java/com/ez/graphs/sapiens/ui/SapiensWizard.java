/*
 * Adjusts the report wizard for Sapiens roots. When the wizard moves onto the page named "sapiens
 * inputs page", it takes the roots stored under SELECTED_SAPIENS_ROOT and hands their ids, as
 * strings, to that page's collector. The wizard can finish only from that page or the "tests
 * page", and only when the current page reports itself complete.
 */
package com.ez.graphs.sapiens.ui;

import com.ez.common.model.BaseResourceInput;
import com.ez.report.application.ui.wizard.PrepareReportWizard;
import com.ez.report.application.ui.wizard.SelectAbstractProgramsPage;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

import org.eclipse.jface.wizard.IWizardPage;

public class SapiensWizard extends PrepareReportWizard
{
	/**
	 * Key passed to getList to fetch the roots the user selected on an earlier page.
	 */
	public static final String SELECTED_SAPIENS_ROOT = "selected sapiens root from library name - job member name";

	@Override
	public IWizardPage getNextPage(IWizardPage page)
	{
		IWizardPage next = super.getNextPage(page);

		if (next != null && next.getName().equals("sapiens inputs page"))
		{
			// The casts require the page to be a SelectAbstractProgramsPage whose collector is a
			// SapiensInputsCollector. Otherwise a ClassCastException is thrown.
			SapiensInputsCollector collector = (SapiensInputsCollector) ((SelectAbstractProgramsPage) next)
					.getResourcesCollector();
			
			// filter by rootId
			Collection<BaseResourceInput> selectedRootId = this.getList(SELECTED_SAPIENS_ROOT);
			// The set removes duplicate ids. For example, roots with ids 3, 7 and 3 give
			// {"3","7"}. A null id becomes the string "null".
			Set<String> ids = new HashSet<String>();
			for (BaseResourceInput ri : selectedRootId) {
				Integer rootId = ri.getResourceID();
				ids.add(String.valueOf(rootId));
			}
			// This runs every time the page is reached, so going back and changing the chosen
			// roots refreshes the filter.
			collector.setParameters(ids);
		}
		return next;
	}

	@Override
	public boolean canFinish()
	{
		boolean ret = false;

		// Pages are compared by identity with the instances registered under these names.
		if (getContainer().getCurrentPage() == getPage("sapiens inputs page")
				|| getContainer().getCurrentPage() == getPage("tests page"))
		{
			ret = getContainer().getCurrentPage().isPageComplete();
		}

		return ret;
	}

}
