/*
 * Builds a two-page input wizard for the program call graph and turns the user's choices into
 * program entity IDs. The first page either shows the preset input programs, all already selected,
 * or loads programs through its own query. The second page is a path selection page when the
 * "test" system property is set, and otherwise a children-of-assembler selection page.
 * processWizardData adds plain programs directly, hands selections with type 8 or 13 to
 * addAssemblerSCLChildren under a shared project lock, and appends chosen children. It then stores
 * the results as "input_list" and "selected path" in the analysis context.
 */
package com.ez.graphs.callgraph.programcallgraph;

import com.ez.ezsource.connection.EZSourceConnection;
import com.ez.ezsource.connection.LockType;
import com.ez.graphs.internal.Messages;
import com.ez.internal.id.EZEntityID;
import com.ez.internal.utils.ServiceUtils;
import com.ez.mainframe.gui.filters.AbstractProjectInputsFilter;
import com.ez.mainframe.gui.filters.ProjectInputsFilter;
import com.ez.mainframe.gui.wizard.InputsWithSettingsPage;
import com.ez.mainframe.model.ProjectInfo;
import com.ez.mainframe.projects.info.IMFConnectionService;
import com.ez.mainframe.projects.info.IMFProjectHandler;
import com.ez.mainframe.projects.info.IMFRunnable;
import com.ez.report.application.model.BaseMainframeResource4GUI;
import com.ez.report.application.model.ProgramInput;
import com.ez.report.application.ui.collectors.ProgramsCollector;
import com.ez.report.application.ui.collectors.ProgramsParamCollector;
import com.ez.report.application.ui.collectors.ResourcesCollector;
import com.ez.report.application.ui.wizard.PrepareReportWizard;
import com.ez.report.application.ui.wizard.SelectPathPage;
import com.ez.report.application.ui.wizard.SelectProgramsPage;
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
 * Input filter for program callGraph - diferent than ProjectInputsFilter because in this case the inputs could be Assemblers
 * that are displayed with all their parents (some of them could be Cobols and Jcls).
 *  
 * 
 */
@Deprecated
public class PrgCallgraphInputsFilter extends ProjectInputsFilter {
    public static final String COPYRIGHT = "\n\nLicensed Materials - Property of Examplesoft\n" + "5737-B16\n" + "\ufffd\ufffd Copyright Examplesoft 2003, 2021.\n"
            + "US Government Users Restricted Rights - Use, duplication or disclosure\n"
            + "restricted by GSA ADP Schedule Contract with Examplesoft.\n\n";
    /**
     * When null, the first page fills itself from its own query instead of showing preset
     * programs.
     */
    private List<EZEntityID> inputPrograms = null;

    public PrgCallgraphInputsFilter(List<EZEntityID> inputPrograms) {
        super();
        this.inputPrograms = inputPrograms;
    }

    protected PrepareReportWizard getWizard() {
        PrepareReportWizard wizard = null;
		if (wizard == null) {
            // A new wizard is created on every call.
            wizard = new PrepareReportWizard();

			String wizardName = Messages.getString(PrgCallgraphInputsFilter.class, "wizzard.title");

            wizard.setWindowTitle(wizardName);

            @SuppressWarnings("unchecked")
            InputsWithSettingsPage<BaseMainframeResource4GUI> selectProgramsPage = new InputsWithSettingsPage("programs for callgraph page", true, true);
            if (inputPrograms != null) {
                List<BaseMainframeResource4GUI> selectedPrograms = new ArrayList<>();
                // if a set of inputs programs is provided will be used as single input for this page
                Set<Integer> availableTypesForFilters = new HashSet<>();
                // The program name is always copied, but the id and type are set only when the
                // segment has them.
                for (EZEntityID entID : inputPrograms) {
                    EZSourceProgramIDSg ezProgSg = (EZSourceProgramIDSg) entID.getSegment(EZSourceProgramIDSg.class);
                    ProgramInput inpt = new ProgramInput(ezProgSg.getProgramName());
                    if (ezProgSg.getProgramId() != null) {
                        inpt.setProgramID(ezProgSg.getProgramId());
                    }
                    if (ezProgSg.getTypeId() != null) {
                        inpt.setType(ezProgSg.getTypeId());
                    }

                    selectedPrograms.add(new BaseMainframeResource4GUI(inpt));
                    // Collects the distinct type codes so the page offers filters only for types
                    // present; inputs of types 2, 8 and 8 give the set {2, 8}.
                    availableTypesForFilters.add(inpt.getTypeCode());
                }
                // The same list is stored as both available and selected, so every preset program
                // starts out selected.
                wizard.set(selectProgramsPage.getAvailablePropName(), selectedPrograms);
                wizard.set(selectProgramsPage.getSelectedPropName(), selectedPrograms);
                selectProgramsPage.setHasInputsAsSelected(true);
                selectProgramsPage.setAvailableTypesForFilters(availableTypesForFilters);
            } else {
                // build the page using its own query
                ProgramsCollector pc = new ProgramsCollector();
                // Lists only programs whose type ids are in the given list, sorted by name.
                pc.setProgramsQuery("SELECT ProgramName, ProgramTypeID, ProgramID FROM Programs where ProgramTypeID in (1, 2, 3, 7, 8, 10, 11, 13) order by ProgramName");
                selectProgramsPage.setResourcesCollector((ResourcesCollector) pc);
            }

            selectProgramsPage.setTitle(Messages.getString(PrgCallgraphInputsFilter.class, "page.title"));
            selectProgramsPage.setDescription(Messages.getString(PrgCallgraphInputsFilter.class, "page.description"));
            selectProgramsPage.setErrMsgNoResource(Messages.getString(PrgCallgraphInputsFilter.class, "err.message"));
            
            wizard.addPage(selectProgramsPage);
            
            //if test property is set then the second page of the wizard is a single page that provides 
            //with multiple path types selection for tests; in any other case is the page for inputs 
            //selection (ancestor programs of assembler programs)
            if (System.getProperty("test") != null) {
                SelectPathPage selectPathPage = new SelectPathPage("tests page");
                wizard.addPage(selectPathPage);
            } else {
                @SuppressWarnings("rawtypes")
				SelectProgramsPage<ProgramInput> selectAssemblerPage = new SelectProgramsPage("ass children page", true, false);
                // These keys must match the "SELECTED_ASS_RESOURCES" key that processWizardData
                // reads back.
                selectAssemblerPage.setSelectedPropName("SELECTED_ASS_RESOURCES");
                selectAssemblerPage.setAvailablePropName("AVAILABLE_ASS_RESOURCES");
				ProgramsParamCollector asspc = new ProgramsParamCollector();
				// The shared children query is used with a null argument, and the collector is
				// given the named temporary table for its parameters.
				asspc.setProgramsQuery(AbstractProjectInputsFilter.getASSEMBLER_SCL_CHILDREN_QUERY(null));
				asspc.completeTempTableName("string_param_temp", true);
                selectAssemblerPage.setResourcesCollector((ResourcesCollector) asspc);
                selectAssemblerPage.setTitle(Messages.getString(PrgCallgraphInputsFilter.class, "ass.page.title"));
                selectAssemblerPage.setDescription(Messages.getString(PrgCallgraphInputsFilter.class, "ass.page.description"));
                selectAssemblerPage.setLeftGroupLabel(Messages.getString(PrgCallgraphInputsFilter.class, "av.object.type"));
                selectAssemblerPage.setRightGroupLabel(Messages.getString(PrgCallgraphInputsFilter.class, "sel.object.type"));
                selectAssemblerPage.setErrMsgNoResource(Messages.getString(PrgCallgraphInputsFilter.class, "err.message"));
                
                wizard.addPage(selectAssemblerPage);
			}
		}
		return wizard;
	}
	
    @Override
    @SuppressWarnings("unchecked")
    protected void processWizardData(PrepareReportWizard wizard, AbstractAnalysis analysis) throws Exception {
        // When this list is null, type 8 selections are expanded through addAssemblerSCLChildren.
        // When it is non-null, type 8 selections are dropped and only the listed children are
        // used.
        Collection<BaseMainframeResource4GUI> selectedAssChildren = (Collection<BaseMainframeResource4GUI>) wizard
                .getList("SELECTED_ASS_RESOURCES");
        List<EZEntityID> list = new ArrayList<>();
		// "PROJECT_INFO" must be in the context, and every entity built below shares this single
		// project segment.
		ProjectInfo prjInfo = (ProjectInfo) analysis.getContextValue("PROJECT_INFO");
		EZSourceProjectIDSg prjIdSg = new EZSourceProjectIDSg(prjInfo);
        Collection<ProgramInput> selected = (Collection<ProgramInput>) wizard.getList("selected resources");
        if (selected != null) {
            Set<String> parents = new HashSet<>();
            final List<ProgramInput> toComplete = new ArrayList<>();
            for (Object o : selected) {
                ProgramInput pi = null;
                // A selection may arrive wrapped in BaseMainframeResource4GUI or as a bare
                // ProgramInput, so both forms are unwrapped.
                if (o instanceof BaseMainframeResource4GUI) {
                    pi = (ProgramInput) ((BaseMainframeResource4GUI) o).getObject();
                } else {
                    pi = (ProgramInput) o;
                }

                // For example, if A (type 2), B (type 8) and C (type 13) are selected and no
                // children list exists, A becomes an entity right away, while B and C go to
                // parents and toComplete.
                if (pi.getTypeCode().intValue() == 8) {
                    if (selectedAssChildren == null) {
                        // we must get the top programs called by all of the assemblers
                        parents.add(pi.getName());
                        toComplete.add(pi);
                    } else {
                        // there are some selected children - the assembler will be ignored
                    }
                } else if (pi.getTypeCode().intValue() == 13) {
                    parents.add(pi.getName());
                    toComplete.add(pi);
                } else {
                    EZEntityID entity = new EZEntityID();
					entity.addSegment(prjIdSg);
                    EZSourceProgramIDSg prgIdSg = new EZSourceProgramIDSg(pi.getName(), pi.getProgramID(), pi.getTypeCode());
					entity.addSegment(prgIdSg);
					list.add(entity);
                }
            }

            // The project lookup and lock are needed only when some selection must be expanded.
            // The runnable runs under a shared lock with a no-op progress monitor and adds its
            // results to the same list.
            if (!parents.isEmpty()) {
				IMFConnectionService service = (IMFConnectionService) ServiceUtils.getService(IMFConnectionService.class);
                final IMFProjectHandler ph = service.getProjectHandler(prjIdSg.getProjectName(), null);
				ph.executeWithLock(ph, new IMFRunnable() {
					@Override
                    public void run(EZSourceConnection conn, IProgressMonitor pmonitor) {
                        addAssemblerSCLChildren(conn, parents, toComplete, list, prjIdSg);
					}
				}, LockType.Shared, new NullProgressMonitor());
            }
        }

        // Chosen children are appended after the directly added programs, and each keeps its
        // ancestor name when one is present.
        if (selectedAssChildren != null) {
            for (Object o : selectedAssChildren) {
                ProgramInput pi = null;
                if (o instanceof BaseMainframeResource4GUI) {
                    pi = (ProgramInput) ((BaseMainframeResource4GUI) o).getObject();
                } else {
                    pi = (ProgramInput) o;
                }

                EZEntityID entity = new EZEntityID();
				entity.addSegment(prjIdSg);
                EZSourceProgramIDSg prgIdSg = new EZSourceProgramIDSg(pi.getName(), pi.getProgramID(), pi.getTypeCode());
                if (pi.getAncestorName() != null) {
                    prgIdSg.setAncestorName(pi.getAncestorName());
                }
				entity.addSegment(prgIdSg);
				list.add(entity);
			}
		}

		// The whole input list is replaced under the key that PrgCallGraphAnalysis.getInputsFilter
		// reads.
		analysis.addContextValue("input_list", list);
        analysis.addContextValue("selected path", wizard.getSelectedPath());
    }
}
