/*
 * Lets the user pick screens in a wizard and turns each choice into an entity ID made of a project
 * segment and a screen segment, stored as the analysis input list. computeRelatedPrograms then
 * reads that list back and groups the screen segments by screen type into maps keyed by map ID.
 * Under a shared lock on the project, it runs one stored procedure per non-empty group. Each
 * result row becomes a program segment attached to the screen whose map ID it names, so the screen
 * segments in the input list end up carrying their related programs. PROJECT_INFO must already be
 * in the analysis context.
 */
package com.ez.graphs.callgraph.screencallgraph;

import com.ez.cobol.callgraph.utils.Utils;
import com.ez.ezdao.api.EZSourceDataType;
import com.ez.ezsource.connection.EZSourceConnection;
import com.ez.ezsource.connection.LockType;
import com.ez.graphs.internal.Messages;
import com.ez.internal.id.EZEntityID;
import com.ez.internal.utils.ServiceUtils;
import com.ez.mainframe.gui.filters.ProjectInputsFilter;
import com.ez.mainframe.gui.wizard.InputsWithSettingsPage;
import com.ez.mainframe.model.ProjectInfo;
import com.ez.mainframe.projects.info.IMFConnectionService;
import com.ez.mainframe.projects.info.IMFProjectHandler;
import com.ez.mainframe.projects.info.IMFRunnable;
import com.ez.report.application.model.ScreenInput;
import com.ez.report.application.ui.collectors.ResourcesCollector;
import com.ez.report.application.ui.collectors.ScreenCollector;
import com.ez.report.application.ui.wizard.PrepareReportWizard;
import com.ez.report.application.ui.wizard.SelectPathPage;
import com.ez.workspace.analysis.AbstractAnalysis;
import com.ez.workspace.model.segments.EZSourceProgramIDSg;
import com.ez.workspace.model.segments.EZSourceProjectIDSg;
import com.ez.workspace.model.segments.EZSourceScreenIDSg;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * provide the filter for the callgraph analysis (contents)
 */
@Deprecated
public class ScreenCallgraphInputsFilter extends ProjectInputsFilter {
	public static final String COPYRIGHT = "\n\nLicensed Materials - Property of IBM\n" +
			"5737-B16\n\ufffd\ufffd Copyright IBM Corp. 2003, 2021.\n" +
			"US Government Users Restricted Rights - Use, duplication or disclosure\n" +
			"restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";
	private static final Logger L = LoggerFactory.getLogger(ScreenCallgraphInputsFilter.class);

	/**
	 * Builds a wizard whose main page lists the available screens and lets the user move entries
	 * to a selected list; its texts come from the message bundle of ScreenCallGraphAnalysis.
	 */
	protected PrepareReportWizard getWizard() {
		// create the wizard
		PrepareReportWizard wizard = new PrepareReportWizard();

		// set the wizard title
		String wizardName = Messages.getString(ScreenCallGraphAnalysis.class, "wizard.title"); //$NON-NLS-1$
		wizard.setWindowTitle(wizardName);

		// create the UI page
		String title = Messages.getString(ScreenCallGraphAnalysis.class, "page.title"); //$NON-NLS-1$
		String description = Messages.getString(ScreenCallGraphAnalysis.class, "page.description"); //$NON-NLS-1$
		InputsWithSettingsPage<ScreenInput> selectProgramsPage = new InputsWithSettingsPage<ScreenInput>("programs page", true, true); //$NON-NLS-1$
		selectProgramsPage.setDescription(description);
		selectProgramsPage.setTitle(title);
		selectProgramsPage.setLeftGroupLabel(Messages.getString(ScreenCallGraphAnalysis.class, "av.object.type")); //$NON-NLS-1$
		selectProgramsPage.setRightGroupLabel(Messages.getString(ScreenCallGraphAnalysis.class, "sel.object.type")); //$NON-NLS-1$
		selectProgramsPage.setErrMsgNoResource(Messages.getString(ScreenCallGraphAnalysis.class, "err.message")); //$NON-NLS-1$

		// The collector fills the available list by running the screen query named in
		// ScreenCallGraphAnalysis.
		ScreenCollector sc = new ScreenCollector(false);
		sc.setQueryName(ScreenCallGraphAnalysis.EZREP_SCREEN_PROCEDURE);

		selectProgramsPage.setResourcesCollector((ResourcesCollector) sc);
		wizard.addPage(selectProgramsPage);

		// extra page when the "test" system property is set
		if (System.getProperty("test", null) != null) {
			SelectPathPage selectPathPage = new SelectPathPage("tests page");
			wizard.addPage(selectPathPage);
		}

		return wizard;
	}

	@Override
	protected void processWizardData(PrepareReportWizard wizard, AbstractAnalysis analysis) throws Exception {
		// A null list leaves the analysis context untouched, so no input list, selected path or
		// programs are set.
		Collection<ScreenInput> selected =(Collection<ScreenInput>) wizard.getList("selected resources"); //$NON-NLS-1$
		if (selected != null) {
			List list = new ArrayList();

			// create the input list and add it into analysis
			ProjectInfo projectInfo = (ProjectInfo)analysis.getContextValue("PROJECT_INFO");
			// One project segment object is shared by every entity built below.
			EZSourceProjectIDSg prjIdSg = new EZSourceProjectIDSg(projectInfo);
			for (ScreenInput si : selected) {
				EZEntityID entity = new EZEntityID();
				// The screen type read back in computeRelatedPrograms decides which procedure
				// group this screen joins.
				EZSourceScreenIDSg scrIdSg = new EZSourceScreenIDSg(si.getResourceID(),si.getScreenName(), si.getType(), si.getOccurID());
				scrIdSg.setMapSet(si.getMapSet());
				entity.addSegment(prjIdSg);
				entity.addSegment(scrIdSg);
				list.add(entity);
			}
			// Must be stored before computeRelatedPrograms runs, because that method reads the
			// input list back from the context.
			analysis.addContextValue("input_list", list);

			analysis.addContextValue("selected path", wizard.getSelectedPath());
			

			// Mutates the screen segments just stored, so the input list carries their programs
			// once this returns.
			computeRelatedPrograms(analysis);
		}
	}
	
	/**
	 * Groups the input screens by type and attaches the related programs to them.
	 * 
	 * @param analysis 
	 * @throws Exception 
	 */
	protected void computeRelatedPrograms(AbstractAnalysis analysis) throws Exception {
		// Requires PROJECT_INFO in the context; its name selects the project handler that supplies
		// the database connection.
		final ProjectInfo projectInfo = (ProjectInfo)analysis.getContextValue("PROJECT_INFO");
		final String	prjName = projectInfo.getName();

		List inputs = analysis.getContextListValue("input_list");
		// all the type of supported screens
		final Map<Integer, EZSourceScreenIDSg> bmsScreens = new HashMap<Integer, EZSourceScreenIDSg>(); // bms->mapId > ScreenSg
		final Map<Integer, EZSourceScreenIDSg> adsScreens = new HashMap<Integer, EZSourceScreenIDSg>(); // ads->TPMapId > ScreenSg
		final Map<Integer, EZSourceScreenIDSg> natScreens = new HashMap<Integer, EZSourceScreenIDSg>(); // nat->MapId > ScreenSg
		final Map<Integer, EZSourceScreenIDSg> smartScreens = new HashMap<Integer, EZSourceScreenIDSg>(); // smart->MapId > ScreenSg
		final Map<Integer, EZSourceScreenIDSg> tpmsxScreens = new HashMap<Integer, EZSourceScreenIDSg>(); // tpmsx->TPMapId > ScreenSg
		
		// Each input must be an EZEntityID holding a screen segment, or the casts fail.
		for (Object inpObj : inputs) {
			EZEntityID input = (EZEntityID) inpObj;
			EZSourceScreenIDSg scrIdSg = (EZSourceScreenIDSg)input.getSegment(EZSourceScreenIDSg.class);
			
			int scrType = scrIdSg.getScreenType();
			// The type code picks the group; a code matching none of these cases is skipped and
			// its screen gets no programs.
			switch (scrType) {
				case 119:
					bmsScreens.put(scrIdSg.getMapID(), scrIdSg);
					break;
				case 118:
					adsScreens.put(scrIdSg.getMapID(), scrIdSg);
					break;
				case 120:
					natScreens.put(scrIdSg.getMapID(), scrIdSg);
					break;
				case 121:
					smartScreens.put(scrIdSg.getMapID(), scrIdSg);
					break;
				case 101:
					tpmsxScreens.put(scrIdSg.getMapID(), scrIdSg);
					break;
			}
		}

		// compute the related programs
		IMFConnectionService service = ServiceUtils.getService(IMFConnectionService.class);
		IMFProjectHandler ph = service.getProjectHandler(prjName, null);

		// The runnable works on the final maps captured above and fills their segments in place,
		// under a shared lock with a progress monitor that reports nothing.
		ph.executeWithLock(ph, new IMFRunnable() {
			@Override
			public void run(EZSourceConnection conn, IProgressMonitor pmonitor) {

				screenToPrgProcedures(conn, bmsScreens, adsScreens, natScreens, smartScreens, tpmsxScreens);
			}

		}, LockType.Shared, new NullProgressMonitor());
	}

	/**
	 * Runs each non-empty group's procedure and links the returned programs to screens. In every
	 * group, row columns 1 and 3 give the program ID and type ID and column 2 gives the string
	 * passed to the program segment. The column holding the screen's map ID differs: 6 for bms and
	 * natural, 5 for ads and smart, 4 for TPMSX.
	 */
	private void screenToPrgProcedures(EZSourceConnection conn, Map<Integer, EZSourceScreenIDSg> bmsScreens,
			Map<Integer, EZSourceScreenIDSg> adsScreens, Map<Integer, EZSourceScreenIDSg> natScreens,
			Map<Integer, EZSourceScreenIDSg> smartScreens, Map<Integer, EZSourceScreenIDSg> tpmsxScreens) {
		//bms
		if (!bmsScreens.isEmpty()) {
			L.debug("bms Screens not empty");
			String[][] bmsResult = Utils.runProc(conn, ScreenCallGraphAnalysis.EZREP_BMS_PROCEDURE, bmsScreens.keySet(),
					EZSourceDataType.Integer);
			// A null or empty result leaves this group's screens without programs.
			if (bmsResult != null && bmsResult.length > 0) {
				for (String[] bms : bmsResult) {
					// Integer.valueOf throws NumberFormatException on a non-numeric cell, which
					// stops all remaining groups.
					Integer programId = Integer.valueOf(bms[1]);
					Integer typeId = Integer.valueOf(bms[3]);
					EZSourceProgramIDSg prgIdSg = new EZSourceProgramIDSg(bms[2], programId, typeId);

					// get the corresponding screen
					EZSourceScreenIDSg scrSg = bmsScreens.get(Integer.valueOf(bms[6]));
					// A row whose map ID was not requested is logged and dropped. For example, a
					// row with 42 in column 6 when only map IDs 7 and 9 were sent finds no screen.
					if (scrSg != null) {
						scrSg.addProgram(prgIdSg);
					} else {
						L.warn("there is not bms corresponding screen for " + bms[2]);
					}
				}
			}
		}
		//ads
		if (!adsScreens.isEmpty()) {
			L.debug("ads Screens not empty");
			String[][] adsResult = Utils.runProc(conn, ScreenCallGraphAnalysis.EZREP_ADS_PROCEDURE, adsScreens.keySet(),
					EZSourceDataType.Integer);
			if (adsResult != null && adsResult.length > 0) {
				for (String[] ads : adsResult) {
					Integer programId = Integer.valueOf(ads[1]);
					Integer typeId = Integer.valueOf(ads[3]);
					EZSourceProgramIDSg prgIdSg = new EZSourceProgramIDSg(ads[2], programId, typeId);
					
					// get the corresponding screen
					EZSourceScreenIDSg scrSg = adsScreens.get(Integer.valueOf(ads[5]));
					if (scrSg != null) {
						scrSg.addProgram(prgIdSg);
					} else {
						L.warn("there is not corresponding ads screen for " + ads[2]);
					}
				}
			}
		}
		//natural
		if (!natScreens.isEmpty()) {
			L.debug("natural Screens not empty");
			String[][] naturalResult = Utils.runProc(conn, ScreenCallGraphAnalysis.EZREP_NATURAL_PROCEDURE, natScreens.keySet(),
					EZSourceDataType.Integer);
			if (naturalResult != null && naturalResult.length > 0) {
				for (String[] nat : naturalResult) {
					Integer programId = Integer.valueOf(nat[1]);
					Integer typeId = Integer.valueOf(nat[3]);
					EZSourceProgramIDSg prgIdSg = new EZSourceProgramIDSg(nat[2], programId, typeId);

					// get the corresponding screen
					EZSourceScreenIDSg scrSg = natScreens.get(Integer.valueOf(nat[6]));
					if (scrSg != null) {
						scrSg.addProgram(prgIdSg);
					} else {
						L.warn("there is not corresponding natural screen for " + nat[2]);
					}
				}
			}
		}
		//smart
		if (!smartScreens.isEmpty()) {
			L.debug("smart Screens not empty");
			String[][] smartResult = Utils.runProc(conn, ScreenCallGraphAnalysis.EZREP_SMART_PROCEDURE, smartScreens.keySet(),
					EZSourceDataType.Integer);
			if (smartResult != null && smartResult.length > 0) {
				for (String[] smart : smartResult) {
					Integer programId = Integer.valueOf(smart[1]);
					Integer typeId = Integer.valueOf(smart[3]);
					EZSourceProgramIDSg prgIdSg = new EZSourceProgramIDSg(smart[2], programId, typeId);
					
					// get the corresponding screen
					EZSourceScreenIDSg scrSg = smartScreens.get(Integer.valueOf(smart[5]));
					if (scrSg != null) {
						scrSg.addProgram(prgIdSg);
					} else {
						L.warn("there is not corresponding smart screen for " + smart[2]);
					}
				}
			}
		}
		// TPMSX
		if (!tpmsxScreens.isEmpty()) {
			L.debug("TPMSX Screens not empty");
			String[][] tpmsxtResult = Utils.runProc(conn, ScreenCallGraphAnalysis.EZREP_TPMSX_PROCEDURE, tpmsxScreens.keySet(),
					EZSourceDataType.Integer);
			if (tpmsxtResult != null && tpmsxtResult.length > 0) {
				for (String[] tpmsx : tpmsxtResult) {
					Integer programId = Integer.valueOf(tpmsx[1]);
					Integer typeId = Integer.valueOf(tpmsx[3]);
					EZSourceProgramIDSg prgIdSg = new EZSourceProgramIDSg(tpmsx[2], programId, typeId);
					
					// get the corresponding screen
					EZSourceScreenIDSg scrSg = tpmsxScreens.get(Integer.valueOf(tpmsx[4]));
					if (scrSg != null) {
						scrSg.addProgram(prgIdSg);
					} else {
						L.warn("there is not corresponding TPMSX screen for " + tpmsx[2]);
					}
				}
			}
		}
	}
}
