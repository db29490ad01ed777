/*
 * Sets up the shared resources graph analysis. It builds the analysis ID, reuses one job and
 * gathers its parameters through a wizard. filterInputs takes the project inputs from the context
 * and shows the wizard on the UI thread. It then stores the project names, the chosen application
 * names and the wizard values back into the context. equals compares two analyses by type, project
 * names, application names and resource type names, so it depends on filterInputs having filled
 * those keys. The useApplications flag decides which context key holds which set of names.
 */
package com.ez.graphs.sharedresources;

import com.ez.common.ui.listselection.Listable;
import com.ez.graphs.MainframeGraphAnalysis;
import com.ez.graphs.internal.Messages;
import com.ez.internal.analysis.AnalysisType;
import com.ez.internal.analysis.config.inputs.EZSourceProjectInputType;
import com.ez.internal.id.EZEntityID;
import com.ez.report.application.ui.wizard.PrepareReportWizard;
import com.ez.report.application.ui.wizard.ReportWizardDialog;
import com.ez.report.application.ui.wizard.ResourceTypesPage;
import com.ez.report.application.ui.wizard.SelectApplicationsForSharedResourcesPage;
import com.ez.report.application.utils.ProjectApplicationInput;
import com.ez.report.application.utils.SharedResourcesUtils;
import com.ez.workspace.analysis.AbstractAnalysis;
import com.ez.workspace.analysis.job.AbstractAnalysisJob;
import com.ez.workspace.model.EZWorkspace;
import com.ez.workspace.model.segments.AnalysisIDSegment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.eclipse.swt.widgets.Display;

public class SharedResourcesGraphAnalysis extends MainframeGraphAnalysis {

	public static final String COPYRIGHT = "\n\nLicensed Materials - Property of Sample Vendor\n"
			+ "5737-B16\n"
			+ "\ufffd\ufffd Copyright Sample Vendor 2003, 2019.\n"
			+ "US Government Users Restricted Rights - Use, duplication or disclosure\n"
			+ "restricted by GSA ADP Schedule Contract with Sample Vendor.\n\n";

  /**
   * Read once when the instance is created. When true, project names go under "input project names
   * set" and application names under "inputs name string". When false, project names go under
   * "inputs name string".
   */
  @Deprecated
  private Boolean useApplications = SharedResourcesUtils.useApplications();
  
  /**
	 * The latest corresponding job ... reused if possible
	 */
	protected SharedResourcesGraphJob job = null;

	/**
	 * The id only matters on the first call, when the job is fetched from the workspace. Later
	 * calls return the cached job and only rebind it to this analysis.
	 */
	@Override
	protected AbstractAnalysisJob getJob(EZEntityID id) {
		if (job == null) {
			EZWorkspace wk = EZWorkspace.getInstance();
			job = (SharedResourcesGraphJob) wk.getJob(id, SharedResourcesGraphJob.class);
		}
		job.setAnalysis(this);
		return job;
	}

	@Override
	protected EZEntityID makeID() {
		// The ID has a single segment, built from this analysis instance.
		EZEntityID id = new EZEntityID();
		AnalysisIDSegment sg = new AnalysisIDSegment(this);
		id.addSegment(sg);
		return id;
	}

	/**
	 * Sets inputs of the analysis
	 * 
	 * @param inputs
	 *            input list
	 */
	@Override
	public void setInputs(List inputs) {
		// A null argument keeps any earlier input list in place.
		if (inputs != null) {
			// copy the value list to avoid to work on the initial list
			addContextValue("input_list", new ArrayList<EZSourceProjectInputType>(inputs));  // $NON-NLS-1$
		}
	}

	/**
	 * Returns the translated type label for this analysis.
	 * 
	 * @return type label
	 * */
	public String getLabelType() {
		return Messages.getString(SharedResourcesGraphAnalysis.class, "analysis.type"); // $NON-NLS-1$
	}

	protected AnalysisType getAnalysisType() {
		return AnalysisType.EZSOURCE_SHAREDRESOURCES_ANALYSIS;
	}

	/**
	 * Always true here, so filterInputs never skips its work because of the inputs. Subclasses can
	 * override it.
	 */
	protected boolean checkInputs(List inputsList) {
		return true;
	}

	/**
	 * Create a dialog for user to insert input parameters. We show the eclipse
	 * standard dialog - Report preparation wizard
	 * 
	 * @see PrepareReportWizard
	 * 
	 * @return true if should notify the manager
	 */
	@Override
	public boolean filterInputs() {
		// The project list is iterated directly below, so it must be present and non-null.
		@SuppressWarnings("unchecked")
		List<EZSourceProjectInputType> inputs = (List<EZSourceProjectInputType>) getContextListValue("input_list"); // $NON-NLS-1$
		boolean result = false;
		if (checkInputs(inputs)) {
			PrepareReportWizard wizard = null;
			boolean getModel = true;
			wizard = getWizard();
			if (wizard != null) {
				wizard.set("selected projects", inputs);
				StringBuffer projectNamesSepByComma = new StringBuffer();
				for (EZSourceProjectInputType project : inputs) {

					projectNamesSepByComma.append(project.getName());
					projectNamesSepByComma.append(", ");
				}
				// Remove last two characters since they are ", "
				projectNamesSepByComma.delete(projectNamesSepByComma.length() - 2, projectNamesSepByComma.length());
				// With projects A and B, the title becomes "A, B  -  " followed by the wizard's
				// own title.
				wizard.setWindowTitle(projectNamesSepByComma.toString() + "  -  " + wizard.getWindowTitle()); // $NON-NLS-1$

				final PrepareReportWizard wiz = wizard;
				// syncExec runs the dialog on the UI thread and blocks until it closes, so
				// isCanceled below sees the user's final choice.
				Display.getDefault().syncExec(new Runnable() {
					public void run() {
						ReportWizardDialog dialog = new ReportWizardDialog(wiz.getShell(), wiz);
						dialog.create();

						dialog.setMinimumPageSize(700, 550);
						dialog.open();
					}
				});

				// On cancel, no wizard values are copied and result becomes true, so the manager
				// is notified. On finish, result stays false.
				if (wizard.isCanceled()) {
					getModel = false;
					result = true;
				}
			}
			// replace previous list
			final Set<String> inputNames = new HashSet<String>();
			for (EZSourceProjectInputType inputProject : inputs) {
				inputNames.add(inputProject.getName());
			}

			if (useApplications) {
				addContextValue("input project names set", inputNames);
			} else {
				addContextValue("inputs name string", inputNames);
			}

			// params stays null only on cancel. If a subclass returns no wizard, an empty map is
			// used, so the application names are still written, as null.
			Map<String, Object> params = null;
			if (getModel) {
				if (wizard != null) {
					params = wizard.getValues();
				} else {
					params = new HashMap<String, Object>();
				}
			}
			if (params != null) {
				addAllContextValues(params);
				if (useApplications) {
					Set<String> inputAppNames = null;
					// With no applications selected the name set stays null, and null is stored
					// under "inputs name string".
					@SuppressWarnings("unchecked")
					List<ProjectApplicationInput> selectedApps = (List<ProjectApplicationInput>) params.get("selected applications for shared resources");
					
					if (selectedApps != null && !selectedApps.isEmpty()) {
						inputAppNames = new HashSet<String>();
						for (ProjectApplicationInput app : selectedApps) {
							inputAppNames.add(app.getDisplayName());
						}
					}
					addContextValue("inputs name string", inputAppNames);
				}
				
			}
			// notify manager if user canceled the filter set.
			if (result) {
				notifyFinish();
			}
		}
		return result;
	}

	/**
	 * Construct wizard dialog for import inputs and parameters configuration
	 * 
	 * @return {@link PrepareReportWizard} wizard
	 */
	protected PrepareReportWizard getWizard() {
		// The applications page comes first and only when useApplications is set, followed by the
		// resource types page. The property names set on the resource types page are the keys that
		// getValues returns and equals reads.
		PrepareReportWizard wizard = new PrepareReportWizard();
		
		String wizardName = Messages.getString(SharedResourcesGraphAnalysis.class, "wizzard.title");
		wizard.setWindowTitle(wizardName);
		
		if(useApplications)
		{
		    SelectApplicationsForSharedResourcesPage selectApplicationsPage = new SelectApplicationsForSharedResourcesPage("applications for shared resources page");
		    selectApplicationsPage.setDescription(Messages.getString(SharedResourcesGraphAnalysis.class, "wizard.selectApplicationsPage.description"));
		    wizard.addPage(selectApplicationsPage);
		}
		
		ResourceTypesPage resTypePage = new ResourceTypesPage("programs page");		
		resTypePage.setDescription(Messages.getString(SharedResourcesGraphAnalysis.class, "wizard.resourceTypesPage.description"));
		resTypePage.setTitle(Messages.getString(SharedResourcesGraphAnalysis.class, "wizard.resourceTypesPage.title"));
		resTypePage.setLeftGroupLabel(
		        Messages.getString(SharedResourcesGraphAnalysis.class, "av.wizard.resourceTypesPage.objectType")); // $NON-NLS-1$
		resTypePage.setRightGroupLabel(
		        Messages.getString(SharedResourcesGraphAnalysis.class, "sel.wizard.resourceTypesPage.objectType")); // $NON-NLS-1$
		resTypePage.setAvailablePropName("available resources"); 
		resTypePage.setSelectedPropName("selected resources"); 

		wizard.addPage(resTypePage);
		return wizard;
	}

	@SuppressWarnings("unchecked")
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (!(obj instanceof AbstractAnalysis)) {
			return false;
		}
		AbstractAnalysis other = (AbstractAnalysis) obj;
		// Types match when both are null or when they are equal. A null on only one side makes the
		// analyses unequal.
		boolean ret = (type == null && other.getType() == null) ? true : ((type != null && other.getType() != null) ? type.equals(other.getType()) : false);
		if (ret) {
			Set<String> inputProjectNames1 = null;
            Set<String> inputProjectNames2 = null;
			if(useApplications)
			{
				inputProjectNames1 = (Set<String>) getContextSetValue("input project names set");
				inputProjectNames2 = (Set<String>) other.getContextSetValue("input project names set");
			}
			else
			{
				inputProjectNames1 = (Set<String>) getContextSetValue("inputs name string");
				inputProjectNames2 = (Set<String>) other.getContextSetValue("inputs name string");
			}

			// A null name set matches only another null set.
			if (inputProjectNames1 != null) {
				ret = inputProjectNames1.equals(inputProjectNames2);
			} else {
				ret = (inputProjectNames2 == null);
			}
		}
		// In applications mode, "inputs name string" holds application names, so these must match
		// as well.
		if(ret && useApplications)
		{
			// with applications enabled the selected application names must match too
			Set<String> inputAppNames1 = (Set<String>) getContextSetValue("inputs name string");
			Set<String> inputAppNames2 = (Set<String>) other.getContextSetValue("inputs name string");
			if (inputAppNames1 != null) {
				ret = inputAppNames1.equals(inputAppNames2);
			} else {
				ret = (inputAppNames2 == null);
			}
		}

		if (ret) {
			// Resource types are compared as sets of listable names, so order and duplicates are
			// ignored. For example, [X, Y] equals [Y, X, X]. A null list and an empty list both
			// become a null set and count as equal.
			List<Listable> selectedResTypes1 = getContextListValue("selected resources");
			List<Listable> selectedResTypes2 = other.getContextListValue("selected resources");

			Set<String> selectedResTypesSet1 = null;
			if (selectedResTypes1 != null && !selectedResTypes1.isEmpty()) {
				selectedResTypesSet1 = new HashSet<String>();
				for (Listable resourceType : selectedResTypes1) {
				    selectedResTypesSet1.add(resourceType.getListableName());
				}
			}

			Set<String> selectedResTypesSet2 = null;
			if (selectedResTypes2 != null && !selectedResTypes2.isEmpty()) {
				selectedResTypesSet2 = new HashSet<String>();
				for (Listable resourceType : selectedResTypes2) {
				    selectedResTypesSet2.add(resourceType.getListableName());
				}
			}

			if (selectedResTypesSet1 != null) {
				ret = selectedResTypesSet1.equals(selectedResTypesSet2);
			} else {
				ret = (selectedResTypesSet2 == null);
			}
		}

		return ret;
	}

}
