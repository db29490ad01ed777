/*
 * Builds the Flow Chart input wizard and turns the user's choices into analysis context values.
 * The two constructor fields decide which pages getWizard adds. A single-program page appears when
 * no program list was given or the list has more than one entry. A second page is either a path
 * page, when the "test" system property is set, or an assembler-child page. processWizardData
 * reads the selections back, builds program entity IDs, and resolves Assembler and HLA parents
 * through addAssemblerSCLChildren under a shared project lock before storing "input_list" and
 * "selected path".
 */
package com.ez.graphs.flowchart;

import com.ez.ezsource.connection.EZSourceConnection;
import com.ez.ezsource.connection.LockType;
import com.ez.graphs.internal.Messages;
import com.ez.internal.id.EZEntityID;
import com.ez.internal.utils.ServiceUtils;
import com.ez.mainframe.data.utils.Utils;
import com.ez.mainframe.gui.filters.AbstractProjectInputsFilter;
import com.ez.mainframe.gui.filters.ProjectInputsFilter;
import com.ez.mainframe.gui.wizard.SingleSelectionPage;
import com.ez.mainframe.model.ProjectInfo;
import com.ez.mainframe.projects.info.IMFConnectionService;
import com.ez.mainframe.projects.info.IMFProjectHandler;
import com.ez.mainframe.projects.info.IMFRunnable;
import com.ez.report.application.model.ProgramInput;
import com.ez.report.application.ui.collectors.ProgramsCollector;
import com.ez.report.application.ui.collectors.ProgramsParamCollector;
import com.ez.report.application.ui.wizard.PrepareReportWizard;
import com.ez.report.application.ui.wizard.SelectPathPage;
import com.ez.workspace.analysis.AbstractAnalysis;
import com.ez.workspace.model.segments.EZSourceProgramIDSg;
import com.ez.workspace.model.segments.EZSourceProjectIDSg;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.NullProgressMonitor;

/**
 * 
 * Make filter for Flow Chart analysis.
 * 	Include a page to choose a single program
 * 	and a page to choose a single assembler program.
 * 
 *
 */
public class FlowChartInputsFilter extends ProjectInputsFilter {

	public static final String COPYRIGHT = "\n\nLicensed Materials - Property of IBM\n5737-B16\n\ufffd\ufffd Copyright IBM Corp. 2003, 2021.\nUS Government Users Restricted Rights - Use, duplication or disclosure\nrestricted by GSA ADP Schedule Contract with IBM Corp.\n\n";

	/**
	 * Programs supplied by the caller; null means no program list was given, so the program page
	 * is filled by a query collector instead.
	 */
	private List<EZEntityID> inputPrograms = null;
	
	/**
	 * Set by the caller; when true, the assembler page collector is parameterized with the first
	 * program's name even if several programs were given.
	 */
	private boolean hasAssemblerAncestors = false;

	/**
	 * @param List<EZEntityID> inputPrograms
	 * @param boolean hasAssemblerAncestors
	 */
	public FlowChartInputsFilter(List<EZEntityID> inputPrograms, boolean hasAssemblerAncestors) {
		this.inputPrograms = inputPrograms;
		this.hasAssemblerAncestors = hasAssemblerAncestors;
	}

	/**
	 * Create the wizard with the pages for choosing the program.
	 * @return PrepareReportWizard
	 */
	@SuppressWarnings("unchecked")
	protected PrepareReportWizard getWizard() {
		PrepareReportWizard wizard = null;
		if (wizard == null) {
			wizard = new PrepareReportWizard();

			String wizardName = Messages.getString(FlowChartInputsFilter.class, "wizard.title");
			wizard.setWindowTitle(wizardName);

			String noResourceErrMsg = Messages.getString(FlowChartInputsFilter.class, "err.message");

			// creates the page for choosing a single program
			if (inputPrograms == null || inputPrograms != null && inputPrograms.size() > 1) {
				SingleSelectionPage<ProgramInput> selectProgramsPage = new SingleSelectionPage<>("single program page", true);
				selectProgramsPage.setTitle(Messages.getString(FlowChartInputsFilter.class, "page.title"));
				selectProgramsPage.setDescription(Messages.getString(FlowChartInputsFilter.class, "page.description"));
				selectProgramsPage.setErrMsgNoResource(noResourceErrMsg);

				if (inputPrograms != null) {
					List<ProgramInput> availablePrograms = new ArrayList<ProgramInput>();
					Set<Integer> availableTypesForFilters = new HashSet<Integer>();
					// Each supplied ID is cast to a program segment; program ID and type are
					// copied only when non-null, so ProgramInput keeps its own values otherwise.
					for (EZEntityID entID : inputPrograms) {
						EZSourceProgramIDSg ezProgSg = (EZSourceProgramIDSg)entID.getSegment(EZSourceProgramIDSg.class);
						ProgramInput inpt = new ProgramInput(ezProgSg.getProgramName());
						if(ezProgSg.getProgramId() != null)
							inpt.setProgramID(ezProgSg.getProgramId());
						
						if(ezProgSg.getTypeId() != null)
							inpt.setType(ezProgSg.getTypeId());
						
						availablePrograms.add(inpt);
						// The collected type codes restrict the page's type filters to the types
						// actually present in the supplied list.
						availableTypesForFilters.add(inpt.getTypeCode());
					}

					// The supplied programs reach the page through the wizard's property map under
					// the page's available-resources key, not through a collector.
					wizard.set(selectProgramsPage.getAvailablePropName(), availablePrograms);
					selectProgramsPage.setHasInputsAsSelected(true);
					selectProgramsPage.setAvailableTypesForFilters(availableTypesForFilters);
				} else {
					ProgramsCollector pc = new ProgramsCollector();
					pc.setProgramsQuery(Utils.AVAILABLE_PROGRAMS_FORFLOWCHART_QUERY);
					selectProgramsPage.setResourcesCollector(pc);
				}
				wizard.addPage(selectProgramsPage);
			}

			// The same "test" property is checked in processWizardData, which then reads
			// "available resources" instead of "selected resources".
			if(System.getProperty("test") != null){  
				// test page
				SelectPathPage selectPathPage = new SelectPathPage("tests page");
				wizard.addPage(selectPathPage);
			}else{
				// second wizard page - single assembler child 
				SingleSelectionPage<ProgramInput> selectAssemblerPage = new SingleSelectionPage<>("single assembler program page", true);
				selectAssemblerPage.setTitle(Messages.getString(FlowChartInputsFilter.class, "ass.page.title"));
				selectAssemblerPage.setDescription(Messages.getString(FlowChartInputsFilter.class, "ass.page.description"));
				selectAssemblerPage.setLeftGroupLabel(Messages.getString(FlowChartInputsFilter.class, "av.object.type"));
				selectAssemblerPage.setRightGroupLabel(Messages.getString(FlowChartInputsFilter.class, "sel.object.type"));
				selectAssemblerPage.setErrMsgNoResource(noResourceErrMsg);

				ProgramsParamCollector asspc = new ProgramsParamCollector();
				// The first program's name becomes the collector parameter when exactly one
				// program was given or an assembler ancestor was flagged.
				if ( (inputPrograms != null && inputPrograms.size() == 1) || 
						(hasAssemblerAncestors) ) {
					//compute ancestorProgramsName
					Set<String> ancestorProgramsName = new HashSet<String>();
					EZEntityID entID = inputPrograms.get(0);//only one for the moment
					EZSourceProgramIDSg ezProgSg = (EZSourceProgramIDSg)entID.getSegment(EZSourceProgramIDSg.class);
					ancestorProgramsName.add(ezProgSg.getProgramName());

					asspc.setParameters(ancestorProgramsName);
				}
				asspc.setProgramsQuery(AbstractProjectInputsFilter.getASSEMBLER_SCL_CHILDREN_QUERY(null));
				asspc.completeTempTableName("string_param_temp", true);

				selectAssemblerPage.setResourcesCollector(asspc);
				wizard.addPage(selectAssemblerPage);
			}
		}

		return wizard;
	}

	/**
	 * Store in analysis context the values chosen by the user in the wizard: the input list
	 * and the selected path
	 */
	@Override
	protected void processWizardData(PrepareReportWizard wizard, AbstractAnalysis analysis) throws Exception {
		// Non-null when the user picked an assembler child; in that case Assembler-type selections
		// are dropped rather than expanded.
		Collection<ProgramInput> selectedAssChildren = (Collection<ProgramInput>) wizard.getList("SELECTED_ASS_RESOURCES");

		Collection<ProgramInput> selected = null;
		
		if(System.getProperty("test") != null)
			selected = (Collection<ProgramInput>) wizard.getList("available resources");
		else
			selected = (Collection<ProgramInput>) wizard.getList("selected resources");
		
		if (selected != null) {
			Set<String> parents = new HashSet<String>();
			final List<ProgramInput> toComplete = new ArrayList<ProgramInput>();

			List<EZEntityID> list = new ArrayList<EZEntityID>();
			ProjectInfo prjInfo = (ProjectInfo) analysis.getContextValue("PROJECT_INFO");
			final EZSourceProjectIDSg prjIdSg = new EZSourceProjectIDSg(prjInfo);
			for (ProgramInput pi : selected) {
				// Type 8 programs become parents only when no assembler child was chosen, type 13
				// programs always do, and every other type becomes an entity ID with project and
				// program segments. Example: selecting PROGA (type 8) and PROGB (type 2) with no
				// assembler child gives parents {PROGA} and list [PROGB].
				if (pi.getTypeCode().intValue() == 8) { //Assembler program
					if (selectedAssChildren == null) {
						parents.add(pi.getName());
						toComplete.add(pi);
					}
				} else if (pi.getTypeCode().intValue() == 13) { // HLA Program
					parents.add(pi.getName());
					toComplete.add(pi);
				} else {
					EZEntityID entity = new EZEntityID();
					entity.addSegment(prjIdSg);
					EZSourceProgramIDSg prgIdSg = new EZSourceProgramIDSg(pi.getName(), pi.getProgramID(), pi.getTypeCode());
					// Copying the ancestor name and ID keeps the program segment tied to its
					// parent program.
					if (pi.getAncestorName() != null) {
						//set ancestor name and id in program segment
						prgIdSg.setAncestorName(pi.getAncestorName());
						prgIdSg.setAncestorId(pi.getAncestorID());
					}
					entity.addSegment(prgIdSg);
					list.add(entity);
				}
			}

			// The project handler is opened only when there are parents to expand; the runnable
			// captures parents, toComplete and list and runs under a shared lock with a no-op
			// progress monitor.
			if (!parents.isEmpty()) {
				IMFConnectionService service = (IMFConnectionService) ServiceUtils.getService(IMFConnectionService.class);
				IMFProjectHandler ph = service.getProjectHandler(prjIdSg.getProjectName(), null);
				ph.executeWithLock(ph, new IMFRunnable() {
					public void run(EZSourceConnection conn, IProgressMonitor pmonitor) {
						addAssemblerSCLChildren(conn, parents, toComplete, list, prjIdSg);
					}
				}, LockType.Shared, new NullProgressMonitor());
			}
			// Both context values are written only when a selection list exists; with a null
			// selection nothing is stored.
			analysis.addContextValue("input_list", list);
			analysis.addContextValue("selected path", wizard.getSelectedPath());
		}
	}
}
