/*
 * Builds and shows a program-flow graph for the first program in the analysis input list.
 * computeResults passes this job, as an IMFRunnable, to Utils.collectDataFromBridge. run is this
 * class's entry point for that interface. For a few program type ids, run fills the
 * FlowGraphModel's public fields with tables from stored procedures and SQL queries, through
 * obtainInputs and collectResources4Graph. The model's loadGraph and customLayout later read those
 * fields. makeGraphActions must run before getMenuItems and getToolBarItems because it creates the
 * custom-layout and flow-chart actions they list. The inner ProgFlowGraphInfo supplies the title,
 * icon, legend and filter state that the viewer shows.
 */
package com.ez.graphs.programflow;

import com.ez.cobol.callgraph.MainframeMouseActionsHook;
import com.ez.cobol.callgraph.nodes.ADSDialogProgramNode;
import com.ez.cobol.callgraph.nodes.AdabasNode;
import com.ez.cobol.callgraph.nodes.AdsMapNode;
import com.ez.cobol.callgraph.nodes.AlgolProgramNode;
import com.ez.cobol.callgraph.nodes.AsmCsectProgramNode;
import com.ez.cobol.callgraph.nodes.AsmEntryProgramNode;
import com.ez.cobol.callgraph.nodes.AssemblerProgramNode;
import com.ez.cobol.callgraph.nodes.CLProgramNode;
import com.ez.cobol.callgraph.nodes.CobolProgramNode;
import com.ez.cobol.callgraph.nodes.DALFileNode;
import com.ez.cobol.callgraph.nodes.DBFileNode;
import com.ez.cobol.callgraph.nodes.DBINode;
import com.ez.cobol.callgraph.nodes.EZRexxProgramNode;
import com.ez.cobol.callgraph.nodes.FortranProgramNode;
import com.ez.cobol.callgraph.nodes.IMSDBNode;
import com.ez.cobol.callgraph.nodes.IdmsRecordNode;
import com.ez.cobol.callgraph.nodes.IdmsSetNode;
import com.ez.cobol.callgraph.nodes.NaturalMapNode;
import com.ez.cobol.callgraph.nodes.NaturalProgramNode;
import com.ez.cobol.callgraph.nodes.PLIProgramNode;
import com.ez.cobol.callgraph.nodes.ParagraphNode;
import com.ez.cobol.callgraph.nodes.PrinterFileNode;
import com.ez.cobol.callgraph.nodes.QueueManagerNode;
import com.ez.cobol.callgraph.nodes.QueueNode;
import com.ez.cobol.callgraph.nodes.ResourceDatacomTableNode;
import com.ez.cobol.callgraph.nodes.ResourceFileNode;
import com.ez.cobol.callgraph.nodes.ResourceSQLTableNode;
import com.ez.cobol.callgraph.nodes.SCLProgramNode;
import com.ez.cobol.callgraph.nodes.SmartDbModuleProgramNode;
import com.ez.cobol.callgraph.nodes.SmartScreenNode;
import com.ez.cobol.callgraph.nodes.SmartSubroutineNode;
import com.ez.cobol.callgraph.nodes.TPMSXMapNode;
import com.ez.cobol.callgraph.nodes.TerminalNode;
import com.ez.cobol.callgraph.nodes.TerminalOrTransactionNode;
import com.ez.cobol.callgraph.nodes.TransactionNode;
import com.ez.cobol.callgraph.nodes.UnknownProgramNode;
import com.ez.cobol.callgraph.utils.Utils;
import com.ez.ezdao.api.EZSourceDataType;
import com.ez.ezsource.connection.EZSourceConnection;
import com.ez.graphs.flowchart.FlowchartGraphAnalysis;
import com.ez.graphs.internal.Messages;
import com.ez.graphs.viewer.Activator;
import com.ez.graphs.viewer.utils.ProgFlowNodeLegendInfo;
import com.ez.graphs.viewer.utils.SharedImages;
import com.ez.internal.analysis.config.inputs.EZObjectType;
import com.ez.internal.id.EZEntityID;
import com.ez.internal.utils.Pair;
import com.ez.mainframe.generator.EZObjectTypeGeneratorForMainframe;
import com.ez.mainframe.gui.graphs.AnnotatedGraphJob;
import com.ez.mainframe.gui.graphs.ContentProvider;
import com.ez.mainframe.gui.preferences.PreferenceUtils;
import com.ez.mainframe.model.MappingConstants;
import com.ez.mainframe.model.ProgramType;
import com.ez.mainframe.projects.info.IMFRunnable;
import com.ez.report.application.model.ProgramInput;
import com.ez.workspace.analysis.EZAnalysis;
import com.ez.workspace.analysis.EZAnalysisType;
import com.ez.workspace.analysis.graph.AnalysisGraphManager;
import com.ez.workspace.analysis.graph.gui.ComponentBuilderInterface;
import com.ez.workspace.analysis.graph.gui.EZFitInCanvasCommand;
import com.ez.workspace.analysis.graph.gui.LegendPanel;
import com.ez.workspace.analysis.graph.job.GraphTSJobAdapter;
import com.ez.workspace.analysis.graph.model.AbstractAnalysisGraphModel;
import com.ez.workspace.analysis.graph.model.GraphFilterInfo;
import com.ez.workspace.analysis.graph.model.GraphInfoAdapter;
import com.ez.workspace.analysis.graph.model.IGraphEdgeLegendInfo;
import com.ez.workspace.analysis.graph.model.IGraphNodeLegendInfo;
import com.ez.workspace.analysis.graph.mouseHook.EZMouseTool;
import com.ez.workspace.model.EZWorkspace;
import com.ez.workspace.model.segments.EZSourceProgramIDSg;
import com.ez.workspace.model.segments.EZSourceProjectIDSg;
import com.tomsawyer.graph.TSGraphMember;
import com.tomsawyer.graphicaldrawing.TSEGraph;
import com.tomsawyer.graphicaldrawing.TSENode;
import com.tomsawyer.interactive.command.TSCommand;
import com.tomsawyer.interactive.swing.overview.TSEOverviewComponent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.core.runtime.SubMonitor;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.ActionContributionItem;
import org.eclipse.jface.action.Separator;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.ISelectionListener;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 
 * Program Flow Job graph analysis responsible for creating Program Flow graph
 * 
 * 
 */
@Deprecated
public class ProgFlowGraphJob extends AnnotatedGraphJob implements IMFRunnable {
	/**
	 * Used for debug traces of the flow-chart action and for warnings when a detail query returns
	 * no rows.
	 */
	private static final Logger L = LoggerFactory
			.getLogger(ProgFlowGraphJob.class);

	/**
	 * Names of stored procedures run through Utils.runProc. In obtainInputs they get the
	 * program-name list as String parameters. In collectResources4Graph they get sets of resource
	 * ids as Integer parameters.
	 */
	private static final String PROG_GRAF_PARAGRAPHS = "EZReports_ProgGraf_paragraphs";
	private static final String PROG_GRAF_LINKS = "EZReports_ProgGraf_links";
	private static final String PROG_GRAF_PROGRAM_PATH = "EZReports_ProgGraf_programPath";
	/**
	 * Returns one row per resource used by the program. collectResources4Graph reads column 11 as
	 * the resource id and column 12 as the resource type id.
	 */
	private static final String PROG_GRAF_GENERIC_RESOURCE_CALL = "ProgramCallGraph";

	private static final String PROG_GRAF_NATURAL_MAP_WITH_PATH = "EZReports_ProgGraf_natural_map";

	/**
	 * Chosen for the file query unless the project info reports VME, in which case
	 * PROG_GRAF_FILE_VME is run instead.
	 */
	private static final String PROG_GRAF_FILE = "EZReports_ProgGraf_fileWithoutPrinterFile";

	private static final String PROG_GRAF_PRINTERFILE = "EZReports_ProgGraf_printerFile";

	private static final String PROG_GRAF_BMS_MAP_WITH_PATH = "EZReports_ProgGraf_map";

	private static final String PROG_GRAF_ADS_MAP = "EZReports_ProgGraf_ads_map";

	private static final String PROG_GRAF_GOTO = "EZReports_ProgGraf_goto";

	private static final String PROG_GRAF_PL1INTERNALPROCCALLS = "EZReports_ProgGraf_pl1InternalProcCalls";

	private static final String PROG_GRAF_RECORDS = "EZReports_ProgGraf_idms_records_def";

	private static final String PROG_GRAF_SETS = "EZReports_ProgGraf_idms_sets_def";

	private static final String PROG_GRAF_SQLTABLE_WITH_PATH = "EZReports_ProgCallGraph_sqltables";

	private static final String PROG_GRAF_SMART_SCREENS = "EZReports_ProgGraf_smartScreens";
	
	private static final String PROG_GRAF_TPMSX = "EZReports_ProgGraf_TPMSX";

	private static final String PROG_GRAF_ADS_CALL = "EZReports_ProgGraf_ads_call";

	private static final String PROG_GRAF_FILE_VME = "EZReports_ProgGraf_fileWithoutPrinterFile_VME";

	/**
	 * SQL query used to get name for SQL tables
	 */
	private static final String RESOURCE_NAME_QUERY = "select Resources.ResourceID, Resources.Name "
			+ "from Resources "
			+ "where Resources.ResourceID IN (Select * from #numeric_param_temp)";

	/**
	 * Created only by makeGraphActions, and only when the input is not an ADS process, so it can
	 * stay null. getToolBarItems and changeActionsState check for null before using it.
	 */
	private Action flowChartAction = null;

	/**
	 * Type id of the input program, set in run. Only the ids 1, 2, 3, 9 and 10 lead to any data
	 * being collected.
	 */
	private int programType;

	/**
	 * Created in makeGraphActions and set back to null in closing. changeActionsState checks for
	 * null, but the menu and toolbar builders assume makeGraphActions has already run.
	 */
	private GraphTSJobAdapter.ProgressAction customLayout = null;

	/**
	 * Set by run from the first element of the "input_list" context value. obtainInputs reads the
	 * project segment from it, so run must assign it before calling obtainInputs.
	 */
	private EZEntityID inputEntityId;
	
	/**
	 * Shared by the content providers, the canvas mouse tool and the graph model wiring. It only
	 * gets the analysis, select job, graph info and model in buildComponents.
	 */
	private MainframeMouseActionsHook mouseActionsHook = null;

	/**
	 * 
	 * @param id
	 */
	public ProgFlowGraphJob(EZEntityID id) {
		super(id);
		// The hook is created before initGraphDetails because that method hands it to the
		// ContentProvider it builds.
		mouseActionsHook = new MainframeMouseActionsHook(id);
		initGraphDetails();
	}

	@Override
	protected void initGraphDetails() {
		// Order matters: the filter info gets every node class registered before the model exists.
		// The model's graph manager is then copied into graphManager for later filter setup.
		graphInfo = new ProgFlowGraphInfo(id);
		graphInfo.setCloseHook(this);
		gfi = new GraphFilterInfo();
		graphInfo.setGraphFilterInfo(gfi);
		addFilters(gfi);
		graphModel = new FlowGraphModel(new AnalysisGraphManager());
		graphManager = graphModel.getGraphManager();
		// A content provider is only added when none is set yet, so a repeated call does not
		// register a second provider or a second annotation provider.
		if (graphInfo.getContentProviders() == null) {
			ContentProvider icp = new ContentProvider(mouseActionsHook);
			icp.setHasExport(true);
			graphInfo.setContentProvider(icp);
			addAnnContentProvider(mouseActionsHook);
		}
		super.initGraphDetails();
	}

	@Override
	public void buildComponents(Composite composite) {
		super.buildComponents(composite);
		// The EZMouseTool is registered under "mouse" and made the default tool, so canvas mouse
		// events reach mouseActionsHook.
		canvas.getToolManager().register("mouse", new EZMouseTool(mouseActionsHook));
		canvas.getToolManager().setDefaultTool(canvas.getToolManager().getTool("mouse"));
		// These values exist only after super.buildComponents. Until this point the hook has
		// nothing but the entity id from the constructor.
		mouseActionsHook.setAnalysis(analysis);
		mouseActionsHook.setSelectJob(selectJob);
		mouseActionsHook.setGraphInfo(graphInfo); 
		mouseActionsHook.setGraphModel(graphModel);
	}

	/**
	 * @param graphModel
	 * @param monitor
	 */
	@Override
	protected void computeResults(AbstractAnalysisGraphModel graphModel, IProgressMonitor monitor) {
		// After the parent's work, the bridge runs this job's data collection for the project
		// names stored in the analysis context.
		super.computeResults(graphModel, monitor);

		String ezsourcePrj = (String) analysis
				.getContextValue("input_project_names");

		IStatus status = Utils.collectDataFromBridge(monitor, ezsourcePrj, this);

		// A failed status marks the monitor as canceled instead of throwing. Callers learn of the
		// failure through the monitor.
		if (!status.isOK()) {
			monitor.setCanceled(true);
		}
	}

	/**
	 * Obtain graph's input
	 * 
	 */
	private void obtainInputs(SubMonitor pmonitor, ArrayList<String> prgAsParam,
			String name, String path, boolean isTest, String project) {
		// Each call starts by clearing the model, so when run loops over several programs, one
		// program's tables never mix with the previous one's.
		SubMonitor monitor = SubMonitor.convert(pmonitor, 100);
		((FlowGraphModel) graphModel).clear();

		((FlowGraphModel) graphModel).inputPrgName = name;

		// Depends on run having set inputEntityId first. The same project segment decides the VME
		// file query below and is stored on the model.
		EZSourceProjectIDSg prjIdSg = (EZSourceProjectIDSg) inputEntityId
				.getSegment(EZSourceProjectIDSg.class);

		((FlowGraphModel) graphModel).projectIdSg = prjIdSg;
		monitor
				.subTask(Messages.getString(ProgFlowGraphJob.class,
						"compute.paragraphs"));
		// the program is the paramater for each query
		String[][] paragraphs = Utils.runProc(PROG_GRAF_PARAGRAPHS, prgAsParam,
				EZSourceDataType.String, project);
		((FlowGraphModel) graphModel).paragraphs = paragraphs;

		// get gotos
		String[][] gotoStmts = Utils.runProc(PROG_GRAF_GOTO, prgAsParam,
				EZSourceDataType.String, project);
		((FlowGraphModel) graphModel).gotoStmts = gotoStmts;

		// Names for the program-path query. Case 14 of collectResources4Graph adds transaction
		// program ids here, and the link loop below adds called program names. Because
		// collectResources4Graph runs first, both sources are present before the path query.
		List<String> programNames = new ArrayList<String>();
		// get resources
		collectResources4Graph(programNames, prgAsParam, project, monitor);

		// VME projects use a separate file procedure. Both results land in the same model field.
		String proc = prjIdSg.getProjectInfo().isVME() ? PROG_GRAF_FILE_VME
				: PROG_GRAF_FILE;
		String[][] files = Utils.runProc(proc, prgAsParam,
				EZSourceDataType.String, project);
		((FlowGraphModel) graphModel).files = files;

		String[][] pfiles = Utils.runProc(PROG_GRAF_PRINTERFILE, prgAsParam,
				EZSourceDataType.String, project);
		((FlowGraphModel) graphModel).printerfiles = pfiles;

		// called programs
		Set<String> standardProcs = null;
		// Each link row carries the called program name in column 5 and its type id in column 7.
		// Both are read below.
		String[][] links = Utils.runProc(PROG_GRAF_LINKS, prgAsParam,
				EZSourceDataType.String, project);
		((FlowGraphModel) graphModel).links = links;
		if (links != null) {
			// The standard SCL procedure names are fetched only when the preference hides them.
			// Otherwise standardProcs stays null, and null is what the model receives.
			boolean showStandardSCLProcs = PreferenceUtils.isShowingSCLProcs();
			if (!showStandardSCLProcs) {
				String ezsourcePrj = (String) analysis
						.getContextValue("input_project_names");
				standardProcs = Utils.getStandardProcedures(ezsourcePrj,
						monitor.newChild(10));
			}
			for (String[] link : links) {
				String calledPrgTypeId = link[7]; // called prg type
				// A called name is kept when any of three tests passes: the preference shows
				// standard procedures, the callee's type is not the SCL procedure type, or the
				// name is not in the standard list. For example, with the preference off, an SCL
				// procedure whose name is standard fails all three and is dropped.
				if (showStandardSCLProcs
						|| !MappingConstants.SCL_Procedure_Type_STRING
								.equals(calledPrgTypeId)
						|| !Utils.isSCLStandardProcedure(link[5], standardProcs)) {
					programNames.add(link[5]);
				}
			}
		}
		String[][] pl1InternalCalls = Utils.runProc(
				PROG_GRAF_PL1INTERNALPROCCALLS, prgAsParam,
				EZSourceDataType.String, project);
		((FlowGraphModel) graphModel).pl1InternalCalls = pl1InternalCalls;

		// The path procedure runs only when names were collected. With an empty list, programPaths
		// is not assigned in this call.
		if (!programNames.isEmpty()) {
			// get path for the called programs
			String[][] progPaths;
			// Only when the caller passes isTest and the "test" system property is set does the
			// path query take the input program list instead of the collected called names.
			if (isTest && System.getProperty("test") != null) {
				progPaths = Utils.runProc(PROG_GRAF_PROGRAM_PATH, prgAsParam,
						EZSourceDataType.String, project);
			} else {
				progPaths = Utils.runProc(PROG_GRAF_PROGRAM_PATH, programNames,
						EZSourceDataType.String, project);
			}
			((FlowGraphModel) graphModel).programPaths = progPaths;
		}
		String[][] ads_calls = Utils.runProc(PROG_GRAF_ADS_CALL, prgAsParam,
				EZSourceDataType.String, project);
		((FlowGraphModel) graphModel).ads_calls = ads_calls;
		((FlowGraphModel) graphModel).standardProcs = standardProcs;

		monitor.subTask(Messages.getString(ProgFlowGraphJob.class,
				"compute.files"));

		// TPMSX maps are queried last. The "full" test mode that follows writes the model to a
		// file under the given path.
		String[][] tpmsxMaps = Utils.runProc(PROG_GRAF_TPMSX, prgAsParam,
				EZSourceDataType.String, project);
		((FlowGraphModel) graphModel).tpmsxMaps = tpmsxMaps;
		// isTest is true and test is full only for unit tests
		if (isTest &&
				"full".equals(System.getProperty("test"))) {
			((FlowGraphModel) graphModel).writeToFile(name, path.toString());
		}
	}

	/**
	 * Runs all queries;
	 * 
	 * @param conn
	 *            EZSource connection
	 * @param pmonitor
	 *            progress monitor
	 */
	public void run(EZSourceConnection conn, IProgressMonitor pmonitor) {
		// The whole run is one progress unit of 100. obtainInputs converts the same monitor again
		// for its own work.
		SubMonitor monitor = SubMonitor.convert(pmonitor, 100);
		monitor.setTaskName(Messages.getString(ProgFlowGraphJob.class,
				"collecting.data"));
		// TODO take into account that this graph can be computed for multiple inputs
		List<EZEntityID> inputs = (List<EZEntityID>) analysis.getContextListValue("input_list");
		// Only the first input entity is used. Further entries in "input_list" are ignored here.
		inputEntityId = inputs.get(0);
		EZSourceProgramIDSg prgIdSg = (EZSourceProgramIDSg) inputEntityId
				.getSegment(EZSourceProgramIDSg.class);
		String targetName = prgIdSg.getProgramName();

		programType = prgIdSg.getTypeId();
		// program types that have a flow
		boolean hasFlow = programType == 1
				|| programType == 2
				|| programType == 10
				|| programType == 3
				|| programType == 9;

		// For any type id outside the five tested above, nothing is queried and the monitor is
		// simply marked done.
		if (hasFlow) {
			@SuppressWarnings("unchecked")
			List<ProgramInput> progrNames = (List<ProgramInput>) analysis
					.getContextListValue("available resources");
			// A blank or missing "selected path" means one graph for the input program. A
			// non-blank path means one graph per ProgramInput in "available resources", each
			// written to a file under that path.
			Object path = analysis.getContextValue("selected path");
			String ezsourcePrj = (String) analysis
					.getContextValue("input_project_names");
			if (path == null || path.toString().trim().equals("")) {
				ArrayList<String> prgAsParam = new ArrayList<String>();
				prgAsParam.add(targetName);
				obtainInputs(monitor, prgAsParam, targetName, "",
						false, ezsourcePrj);
			} else {
				// loadGraph replaces the model's graph on every pass, so the original graph is
				// kept here and put back after the loop.
				TSEGraph mainGraph = graphModel.getGraph();
				for (int i = 0; i < progrNames.size(); i++) {
					ArrayList<String> prgAsParam = new ArrayList<String>();
					prgAsParam.add(progrNames.get(i).getName());
					obtainInputs(monitor, prgAsParam, progrNames.get(i)
							.getName(), path.toString(), true, ezsourcePrj);
					// Builds a graph from the fields obtainInputs just filled. That graph is
					// written out and then disposed before the next program is processed.
					graphModel.loadGraph(new NullProgressMonitor());
					TSEGraph newGraph = graphModel.getGraph();
					((FlowGraphModel) graphModel).writeGraphToFile(newGraph,
							progrNames.get(i).getName(), path.toString());
					newGraph.dispose();
				}
				graphModel.setGraph(mainGraph);
			}
		}
		monitor.done();
	}

	/**
	 * Collects resources for the graph input program
	 * 
	 * @param programNames
	 *            collects all program resource names - to be computed for paths
	 */
	private void collectResources4Graph(List<String> programNames,
			List<String> prgAsParam, String project,
			final IProgressMonitor pmonitor) {

		// Gets its own 100-unit monitor. Only subtask names are set on it, and it is also passed
		// to the SQL helpers.
		SubMonitor monitor = SubMonitor.convert(pmonitor, 100);
		monitor.setTaskName(Messages.getString(ProgFlowGraphJob.class,
				"collect.resources.taskName"));
		// //////////////////////////////////////////////////////////////////////////////
		// Collecting data from bridge
		// //////////////////////////////////////////////////////////////////////////////
		String[][] results = Utils.runProc(PROG_GRAF_GENERIC_RESOURCE_CALL,
				prgAsParam, EZSourceDataType.String, project);

		// group resources by type and collect necessary data for every type
		Map<Integer, Pair<Set<Integer>, Set<String[]>>> resourcesWUDetailsByType = new HashMap<Integer, Pair<Set<Integer>, Set<String[]>>>();
		// Groups the rows by the type id in column 12. Each type keeps a set of resource ids from
		// column 11 and the set of its full rows. For example, rows of type 6 with ids 40, 40 and
		// 41 give the key 6 with ids {40, 41} and all three rows, since the rows are arrays
		// compared by identity.
		if (results != null) {
			for (String[] cols : results) {
				Integer resType = Integer.valueOf(cols[12]);
				if (resourcesWUDetailsByType.get(resType) != null) {
					Pair<Set<Integer>, Set<String[]>> details = resourcesWUDetailsByType
							.get(resType);
					// allData contains resId on the 12 place
					details.getFirst().add(Integer.valueOf(cols[11]));
					details.getSecond().add(cols);
				} else {
					Pair<Set<Integer>, Set<String[]>> details = new Pair<Set<Integer>, Set<String[]>>();
					Set<Integer> ids = new HashSet<Integer>();
					ids.add(Integer.valueOf(cols[11]));
					details.setFirst(ids);
					Set<String[]> wuDetails = new HashSet<String[]>();
					wuDetails.add(cols);
					details.setSecond(wuDetails);
					resourcesWUDetailsByType.put(resType, details);
				}

			}
		}

		// Each type is handled once, and the branch below fills the model fields for it. Types
		// with no case are skipped.
		for (Integer resType : resourcesWUDetailsByType.keySet()) {
			Pair<Set<Integer>, Set<String[]>> details = resourcesWUDetailsByType
					.get(resType);

			switch (resType) {
			case 95: {
				monitor.subTask(Messages.getString(ProgFlowGraphJob.class,
						"compute.screens.ads"));
				// The map procedure gets the ADS ids, and its rows are indexed by column 0 for the
				// join below. A null result gives an empty index, so every row of this type is
				// left out.
				results = Utils.runProc(PROG_GRAF_ADS_MAP,
						details.getFirst(), EZSourceDataType.Integer, project);
				Map<String, String[]> adsMapMap = new HashMap<String, String[]>();
				for (String[] adsMapDetails : results != null ? results : new String[0][]) {
					adsMapMap.put(adsMapDetails[0], adsMapDetails);
				}
				Set<String[]> resultsSet = new HashSet<String[]>();
				for (String[] adsMapsWU : details.getSecond()) {
					// Column 0 of a work-unit row is matched against column 0 of the ADS map
					// query. A row without its map there is left out.
					String[] mapDetails = adsMapMap.get(adsMapsWU[0]);
					if (mapDetails == null) {
						continue;
					}
					// join wu with map details
					String[] adsMap = new String[adsMapsWU.length
							+ mapDetails.length - 1];
					System.arraycopy(adsMapsWU, 0, adsMap, 0, adsMapsWU.length);
					System.arraycopy(mapDetails, 1, adsMap, adsMapsWU.length,
							mapDetails.length - 1);
					resultsSet.add(adsMap);
				}

				((FlowGraphModel) graphModel).ads_maps = resultsSet;
				break;
			}

			// BMS rows are stored unchanged. Their paths come from a separate procedure keyed by
			// the collected ids.
			case 6: {
				monitor.subTask(Messages.getString(ProgFlowGraphJob.class,
						"compute.screens.bms"));
				((FlowGraphModel) graphModel).bms_maps = details.getSecond();
				String[][] bmsPaths = Utils.runProc(PROG_GRAF_BMS_MAP_WITH_PATH, details.getFirst(), EZSourceDataType.Integer, project);
				((FlowGraphModel) graphModel).bmsPaths = bmsPaths;
				break;
			}

			// Same pattern as BMS: the raw rows plus a separate path table for the ids.
			case 1: {
				monitor.subTask(Messages.getString(ProgFlowGraphJob.class,
						"compute.sql.tables"));
				((FlowGraphModel) graphModel).sqltables = details.getSecond();
				String[][] tablePaths = Utils.runProc(PROG_GRAF_SQLTABLE_WITH_PATH, details.getFirst(), EZSourceDataType.Integer, project);
				((FlowGraphModel) graphModel).tablePaths = tablePaths;
				break;
			}

			// completeWithResourceName adds the table name as one extra last column to every
			// datacom row.
			case 182: {
				monitor.subTask(Messages.getString(ProgFlowGraphJob.class,
						"compute.datacom"));
				String datacomQuery = "select DatacomTables.ID, DatacomTables.TableName from DatacomTables " +
						 "where DatacomTables.ID IN (Select * from #numeric_param_temp)";
				Set<String[]> datacoms = completeWithResourceName(details, datacomQuery, project, monitor);
				((FlowGraphModel) graphModel).datacoms = datacoms;
				break;
			}

			// The query returns the id first, then the file id, the file name (or its number as
			// text) and the database name (or number). completeWithDetails adds the last three of
			// these to each matching row.
			case 56: {
				monitor.subTask(Messages.getString(ProgFlowGraphJob.class,
						"compute.adabas"));
				String filesQuery = "SELECT AdabasFiles.FileID, AdabasFiles.FileID, " +
						"(CASE WHEN MFAdabasFiles.FileName IS NOT NULL THEN MFAdabasFiles.FileName " +
						"         ELSE CONVERT(varchar(16), AdabasFiles.FileNumber) END) as fName , " +
						"(CASE WHEN MFAdabasDB.DBName IS  NOT NULL THEN MFAdabasDB.DBName " +
						"         ELSE CONVERT(varchar(16), AdabasDatabases.DBNumber) END) as db " +
						"FROM AdabasFiles " +
						" INNER JOIN AdabasDatabases ON AdabasDatabases.AdabasDBID=AdabasFiles.AdabasDBID " +
						" LEFT JOIN MFAdabasFiles ON MFAdabasFiles.FileNumber=AdabasFiles.FileNumber " +
						" LEFT JOIN MFAdabasDB ON MFAdabasDB.DBNumber= AdabasDatabases.DBNumber " +
						"WHERE AdabasFiles.FileID IN (Select * from #numeric_param_temp)";
				Set<String[]> adabasSet = completeWithDetails(details, filesQuery, project, monitor);
				// Types 56, 62 and 193 all feed adabasResources. The set is created on first use
				// and then added to, so the three branches merge in any map order.
				if (adabasSet != null && !adabasSet.isEmpty()) {
					if (((FlowGraphModel) graphModel).adabasResources == null) {
						((FlowGraphModel) graphModel).adabasResources = new HashSet<String[]>();
					}
					((FlowGraphModel) graphModel).adabasResources.addAll(adabasSet);
				}
				break;
			}

			// Same appended columns as type 56, but keyed by the Adabas view id instead of the
			// file id.
			case 62: {
				monitor.subTask(Messages.getString(ProgFlowGraphJob.class,
						"compute.adabas"));
				String nmfilesQuery = "SELECT AdabasView.ViewID, AdabasFiles.FileID, " +
						"(CASE WHEN MFAdabasFiles.FileName IS NOT NULL THEN MFAdabasFiles.FileName " +
						"         ELSE CONVERT(varchar(16), AdabasFiles.FileNumber) END) as fName , " +
						"(CASE WHEN MFAdabasDB.DBName IS  NOT NULL THEN MFAdabasDB.DBName " +
						"         ELSE CONVERT(varchar(16), AdabasDatabases.DBNumber) END) as db " +
		    			"FROM AdabasView " +
						"INNER JOIN AdabasFiles ON AdabasView.AdabasFileID = AdabasFiles.FileID " +
		    			" INNER JOIN AdabasDatabases ON AdabasDatabases.AdabasDBID=AdabasFiles.AdabasDBID " +
		    			" LEFT JOIN MFAdabasFiles ON MFAdabasFiles.FileNumber=AdabasFiles.FileNumber " +
		    			" LEFT JOIN MFAdabasDB ON MFAdabasDB.DBNumber= AdabasDatabases.DBNumber " +
		    			"WHERE AdabasView.ViewID IN (Select * from #numeric_param_temp) ";
				Set<String[]> adabasSet = completeWithDetails(details, nmfilesQuery, project, monitor);
				if (adabasSet != null && !adabasSet.isEmpty()) {
					if (((FlowGraphModel) graphModel).adabasResources == null) {
						((FlowGraphModel) graphModel).adabasResources = new HashSet<String[]>();
					}
					((FlowGraphModel) graphModel).adabasResources.addAll(adabasSet);
				}
				break;
			}

			// Natural map rows are stored unchanged. Their paths are queried by id separately.
			case 61: {
				monitor.subTask(Messages.getString(ProgFlowGraphJob.class,
						"compute.screens.natural"));
				((FlowGraphModel) graphModel).natural_maps = details
						.getSecond();
				String[][] nmPaths = Utils.runProc(
						PROG_GRAF_NATURAL_MAP_WITH_PATH, details.getFirst(),
						EZSourceDataType.Integer, project);
				((FlowGraphModel) graphModel).natMapPaths = nmPaths;
				break;
			}

			// DAL rows get two extra columns, the resource name and OccurID. Unlike
			// completeWithResourceName, rows whose id has no match are dropped rather than kept
			// with nulls.
			case 189: {
				monitor.subTask(Messages.getString(ProgFlowGraphJob.class,
						"compute.dal"));
				String dalQuery = "select Resources.ResourceID, Resources.Name, Resources.OccurID " +
						"from Resources " +
						"where Resources.ResourceID IN (Select * from #numeric_param_temp)";
				Collection<Integer> dalID = details.getFirst();
				List<EZSourceDataType> types = Arrays.asList(new EZSourceDataType[dalID.size()]);
				Collections.fill(types, EZSourceDataType.Integer);
				results = Utils.runSQLQuery(dalQuery, dalID, EZSourceDataType.Integer, project, monitor);
				Map<String, Pair<String, String>> dalMap = new HashMap<String, Pair<String, String>>();
				for (String[] cols : results != null ? results : new String[0][]) {
					dalMap.put(cols[0], new Pair<String, String>(cols[1], cols[2]));
				}
				
				Set<String[]> dalSet = new HashSet<String[]>();
				for (String[] dal : details.getSecond()) {
					String[] dalDetails = new String[dal.length + 2];
					System.arraycopy(dal, 0, dalDetails, 0, dal.length);
					// The lookup uses the id string from column 11 of the generic row against
					// column 0 of the query result.
					Pair<String, String> p = dalMap.get(dal[11]);
					if (p == null) {
						continue;
					}
					dalDetails[dal.length] = p.getFirst();
					dalDetails[dal.length + 1] = p.getSecond();
					dalSet.add(dalDetails);
				}
				((FlowGraphModel) graphModel).dal = dalSet;
				break;
			}
			// DBI rows get the resource name as one extra column.
			case 190: {
				monitor.subTask(Messages.getString(ProgFlowGraphJob.class,
						"compute.dbi"));
				String resQuery = "select Resources.ResourceID, Resources.Name " +
						"from Resources where Resources.ResourceID IN (Select * from #numeric_param_temp)";
				Set<String[]> dbisSet = completeWithResourceName(details, resQuery, project, monitor);
				((FlowGraphModel) graphModel).dbi = dbisSet;
				break;
			}

			//Adabas for Natural database 
			case 193: {
				monitor.subTask(Messages.getString(ProgFlowGraphJob.class,
						"compute.adabas"));
				// Reaches the Adabas file through NaturalDDM entries whose ResourceType is 62, the
				// same view table used by the case 62 query, and returns the same three detail
				// columns.
				String nmfilesQuery = "SELECT NaturalDBView.ViewId, AdabasFiles.FileID " +
						", (CASE WHEN MFAdabasFiles.FileName IS NOT NULL THEN MFAdabasFiles.FileName " +
						"         ELSE CONVERT(varchar(16), AdabasFiles.FileNumber) END) as fName " +
						", (CASE WHEN MFAdabasDB.DBName IS  NOT NULL THEN MFAdabasDB.DBName " +
						"         ELSE CONVERT(varchar(16), AdabasDatabases.DBNumber) END) as db " +
	    			"FROM NaturalDBView " +
	    			"INNER JOIN NaturalDDM on NaturalDDM.DDM_ID = NaturalDBView.DDM_ID " +
	    			" INNER JOIN AdabasView ON AdabasView.ViewID=NaturalDDM.ReferenceResourceID AND NaturalDDM.ResourceType=62 "+
	    			" INNER JOIN AdabasFiles ON AdabasFiles.FileID=AdabasView.AdabasFileID "+
	    			" INNER JOIN AdabasDatabases ON AdabasDatabases.AdabasDBID=AdabasFiles.AdabasDBID "+
	    			" LEFT JOIN MFAdabasFiles ON MFAdabasFiles.FileNumber=AdabasFiles.FileNumber " +
	    			" LEFT JOIN MFAdabasDB ON MFAdabasDB.DBNumber= AdabasDatabases.DBNumber " +
	    			"WHERE NaturalDBView.ViewId IN (Select * from #numeric_param_temp)";
				Set<String[]> adabasSet = completeWithDetails(details, nmfilesQuery, project, monitor);
				if (adabasSet != null && !adabasSet.isEmpty()) {
					if (((FlowGraphModel) graphModel).adabasResources == null) {
						((FlowGraphModel) graphModel).adabasResources = new HashSet<String[]>();
					}
					((FlowGraphModel) graphModel).adabasResources.addAll(adabasSet);
				}
				break;
			}

			// IDMS record rows are stored unchanged. The definitions come from a separate
			// procedure keyed by the record ids.
			case 77: {
				monitor.subTask(Messages.getString(ProgFlowGraphJob.class,
						"compute.idms.record"));
				((FlowGraphModel) graphModel).idmsCallRecords = details
						.getSecond();
				results = Utils.runProc(PROG_GRAF_RECORDS, details.getFirst(),
						EZSourceDataType.Integer, project);
				((FlowGraphModel) graphModel).recordDefinitions = results;
				break;
			}

			// Same pattern for IDMS sets.
			case 78: {
				monitor.subTask(Messages.getString(ProgFlowGraphJob.class,
						"compute.idms.set"));
				((FlowGraphModel) graphModel).idmsCallSets = details
						.getSecond();
				String[][] setDefinitions = Utils.runProc(PROG_GRAF_SETS,
						details.getFirst(), EZSourceDataType.Integer, project);
				((FlowGraphModel) graphModel).setDefinitions = setDefinitions;
				break;
			}

			case 14: {
				monitor.subTask(Messages.getString(ProgFlowGraphJob.class,
						"compute.transactions"));
				// The query returns the key plus six columns, so completeWithDetails extends each
				// row by six. The fourth added column is Programs_1.ProgramID.
				String transactionsQuery = "select Resources.ResourceID, Resources.Name, Resources.ProgName, Programs_1.ProgramTypeID, Programs_1.ProgramID, Programs_1.Ancestor, Programs_2.ProgramID " +
						"from Resources " +
						"LEFT JOIN Programs AS Programs_1 on Programs_1.ProgramName = Resources.ProgName " +
						"LEFT JOIN Programs AS Programs_2 on Programs_1.Ancestor=Programs_2.ProgramName " +
						"where Resources.ResourceID IN (Select * from #numeric_param_temp)";
				Set<String[]> transactionsSet = completeWithDetails(details, transactionsQuery, project, monitor);
				((FlowGraphModel) graphModel).transactions = transactionsSet;
				for (String[] dbDetails : transactionsSet) {
					// Generic rows have at least 13 columns, so the joined rows have at least 19.
					// At exactly 19 columns, column 10 of the generic part is taken. For example,
					// a 14-column row becomes 20 columns, and column 15, the second appended value
					// (ProgName), is taken.
					String prgId = dbDetails.length > 19 ? dbDetails[15] : dbDetails[10];
					// Only values that pass filterNullValue are added, so the path query in
					// obtainInputs also resolves these transaction programs.
					if (com.ez.mainframe.data.utils.Utils.filterNullValue(prgId) != null) { 
						programNames.add(prgId);
					}
				}
				break;
			}

			// Types 19 and 21 share one name query and add to the same imsdbs set as type 18.
			case 19:
			case 21: {
				monitor.subTask(Messages.getString(ProgFlowGraphJob.class,
						"compute.imsDB"));
				String imsQuery = "select Resources.ResourceID, Resources.Name from Resources where Resources.ResourceID IN (Select * from #numeric_param_temp)";
				Set<String[]> imsdbs = completeWithResourceName(details, imsQuery, project, monitor);
				// imsdbs is created lazily and merged into, because up to three branches can
				// contribute to it in any map order.
				if (((FlowGraphModel) graphModel).imsdbs == null) {
					((FlowGraphModel) graphModel).imsdbs = new HashSet<String[]>();
				}
				((FlowGraphModel) graphModel).imsdbs.addAll(imsdbs);
				break;
			}
			// Type 18 reads names from IMSDBInfo rather than Resources, but feeds the same imsdbs
			// set.
			case 18: {
				monitor.subTask(Messages.getString(ProgFlowGraphJob.class,
						"compute.imsDB"));
				String resQuery = "select IMSDBInfo.DBId, IMSDBInfo.DBName from IMSDBInfo  where IMSDBInfo.DBId IN (Select * from #numeric_param_temp)";
				Set<String[]> imsDBs = completeWithResourceName(details, resQuery, project, monitor);
				if (((FlowGraphModel) graphModel).imsdbs == null) {
					((FlowGraphModel) graphModel).imsdbs = new HashSet<String[]>();
				}
				((FlowGraphModel) graphModel).imsdbs.addAll(imsDBs);
				break;
			}

			// Smart screen rows are stored unchanged, and their paths are queried by id.
			case 69: {
				monitor.subTask(Messages.getString(ProgFlowGraphJob.class,
						"compute.smart.screens"));
				((FlowGraphModel) graphModel).smartScreens = details
						.getSecond();
				results = Utils.runProc(PROG_GRAF_SMART_SCREENS,
						details.getFirst(), EZSourceDataType.Integer, project);
				((FlowGraphModel) graphModel).smartScreenPaths = results;
				break;
			}

			// Each MQ queue row gets the queue name as an extra column.
			case 81: {
				monitor.subTask(Messages.getString(ProgFlowGraphJob.class,
						"compute.queue"));
				String qsQuery = "select MQQueues.QueueID, MQQueues.QueueName from MQQueues where MQQueues.QueueID IN (Select * from #numeric_param_temp)";
				Set<String[]> mqQueuesSet = completeWithResourceName(details, qsQuery, project, monitor);
				((FlowGraphModel) graphModel).mqQueues = mqQueuesSet;
				break;
			}
			// Each MQ queue manager row gets the manager name as an extra column.
			case 79: {
				monitor.subTask(Messages.getString(ProgFlowGraphJob.class,
						"compute.queue.manager"));
				String managersQuery = "select MQQueueManagers.QueueManagerID, MQQueueManagers.QueueManagerName from MQQueueManagers where MQQueueManagers.QueueManagerID IN (Select * from #numeric_param_temp)";
				Set<String[]> mqManagers = completeWithResourceName(details, managersQuery, project, monitor);
				((FlowGraphModel) graphModel).mqManagers = mqManagers;
				break;
			}
			default:
				// other resource types are not shown on this graph
				break;
			}

		}

	}

	/**
	 * @param details
	 * @param resQuery
	 * @param project
	 * @param monitor
	 */
	private Set<String[]> completeWithResourceName(
			Pair<Set<Integer>, Set<String[]>> details, String resQuery,
			String project, SubMonitor monitor) {
		// Runs the name query for the collected ids, then indexes the result by its column 0.
		Collection<Integer> dbIDs = details.getFirst();
		List<EZSourceDataType> types = Arrays.asList(new EZSourceDataType[dbIDs.size()]);
		Collections.fill(types, EZSourceDataType.Integer);
		String[][] results = Utils.runSQLQuery(resQuery, dbIDs, EZSourceDataType.Integer, project, monitor);
		Set<String[]> dbSet = new HashSet<String[]>();
		if (results != null) {
			Map<String, String> dbMap = new HashMap<String, String>();
			for (String[] db : results) {
				dbMap.put(db[0], db[1]);
			}
			for (String[] db : details.getSecond()) {
				// Every generic row is kept and extended by one column. If its column-11 id has no
				// match, that column holds null. For example, a 13-column row with id "7" and
				// result row ["7", "QUEUE1"] becomes 14 columns ending with "QUEUE1".
				String[] dbDetails = new String[db.length + 1];
				System.arraycopy(db, 0, dbDetails, 0, db.length);
				dbDetails[db.length] = dbMap.get(db[11]);
				dbSet.add(dbDetails);
			}
			return dbSet;
		} else {
			L.warn("no details for resQuery=" + resQuery + ", dbId=" + dbIDs);
			return dbSet;
		}
	}

	/**
	 * @param genericResults
	 * @param resQuery
	 * @param project
	 * @param monitor
	 */
	private Set<String[]> completeWithDetails(
			Pair<Set<Integer>, Set<String[]>> genericResults,
			String resQuery, String project, SubMonitor monitor) {

		// Runs the detail query for the collected ids. Each result row is indexed by column 0,
		// with the remaining columns as its value.
		Collection<Integer> dbIDs = genericResults.getFirst();
		List<EZSourceDataType> types = Arrays
				.asList(new EZSourceDataType[dbIDs.size()]);
		Collections.fill(types, EZSourceDataType.Integer);
		String[][] results = Utils.runSQLQuery(resQuery, dbIDs,
				EZSourceDataType.Integer, project, monitor);
		Set<String[]> dbSet = new HashSet<String[]>();
		if (results != null) {
			Map<String, String[]> dbMap = new HashMap<String, String[]>();
			for (String[] db : results) {
				dbMap.put(db[0], Arrays.copyOfRange(db, 1, db.length));
			}
			for (String[] db : genericResults.getSecond()) {
				// A generic row with no detail row is dropped and logged at debug level. For
				// example, the result row ["7", "a", "b", "c"] turns a 13-column row with id "7"
				// into 16 columns ending with a, b and c.
				String[] resDetails = dbMap.get(db[11]);
				if (resDetails != null) {
					String[] dbDetails = new String[db.length + resDetails.length];
					System.arraycopy(db, 0, dbDetails, 0, db.length);
					System.arraycopy(resDetails, 0, dbDetails, db.length,
							resDetails.length);
					dbSet.add(dbDetails);
				} else {
					L.debug("no details for resourceId=" + db[11]);
				}
			}
			return dbSet;
		} else {
			// A null query result gives an empty set and a warning. Callers such as the
			// transactions branch can iterate it without a null check.
			L.warn("no details for resQuery=" + resQuery + ", dbId=" + dbIDs);
			return dbSet;
		}
	}

	/**
	 * create actions for this job
	 */
	public void makeGraphActions() {
		super.makeGraphActions();

		// //////////////////////////////////////////////////////////////////////////////////////////
		// resources layout action
		// //////////////////////////////////////////////////////////////////////////////////////////
		int dl = getDefaultLayout();
		customLayout = new GraphTSJobAdapter.ProgressAction(this, Messages.getString(
				ProgFlowGraphJob.class, "resLayout.action.text"),
				8) {

			// Runs layout type 5 and sends the resulting commands to the canvas. It then records 5
			// as the current layout so later redraws know which layout is active.
			public void execute(IProgressMonitor monitor) {
				monitor.beginTask(Messages.getString(ProgFlowGraphJob.class,
						"resourceLay.task.text"), -1);
				List<TSCommand> cmds = doLayout(5);
				transmitCommands(cmds);
				currentLayoutType = 5;
				monitor.done();
			}
		};
		if (dl == 5) {
			customLayout.setChecked(true);
		} else {
			customLayout.setChecked(false);
		}
		customLayout.setToolTipText(Messages.getString(ProgFlowGraphJob.class,
				"resLay.action.tooltip"));
		ImageDescriptor imageDescriptor = Activator
				.getImageDescriptor("icons//resourcesLayout.png"); //$NON-NLS-1$
		customLayout.setImageDescriptor(imageDescriptor);

		// The edge and icon actions must exist before getMenuItems and getToolBarItems contribute
		// their entries.
		createEdgesActions();
		createIconActions();

		// add flow chart action, except for ADS processes
		@SuppressWarnings("unchecked")
		List<EZEntityID> inputs = (List<EZEntityID>) analysis
				.getContextListValue("input_list");
		// This local variable hides the field of the same name. It is read again from the context
		// because this method may run independently of run.
		EZEntityID inputEntityId = inputs.get(0);
		EZSourceProgramIDSg prgIdSg = (EZSourceProgramIDSg) inputEntityId
				.getSegment(EZSourceProgramIDSg.class);
		// Final so the anonymous action below can capture it. ADS process programs get no
		// flow-chart action, and flowChartAction then stays null.
		final int programType = prgIdSg.getTypeId();
		if (programType != ProgramType.ADS_PROCESS.getProgramTypeId()) {
			L.debug("create 'flow chart' action for program type id "
					+ programType);
			flowChartAction = new Action() {

				@SuppressWarnings({ "rawtypes", "unchecked" })
				@Override
				public void run() {
					// Creates an input object for the program type id. If the generator returns
					// null, or the workspace has no flow-chart analysis type for it, the click
					// does nothing.
					EZObjectType inputType = (EZObjectType) EZObjectTypeGeneratorForMainframe
							.getInstanceGenerator()
							.createInstance(Integer.valueOf(programType));
					if (inputType != null) {
						L.debug("analysis inputType"
								+ inputType.getName());
						inputType.setEntID(inputEntityId);
						EZWorkspace ezWorkspace = EZWorkspace.getInstance();
						EZAnalysisType analysisType = ezWorkspace
								.getSpecificAnalysisType(inputType,
										FlowchartGraphAnalysis.class);
						if (analysisType != null) {
							L.debug("analysisType:"
									+ analysisType.getName());
							EZAnalysis analysis = analysisType
									.getImplementorInstance();
							List inputs = new ArrayList();
							inputs.add(inputType);
							analysis.setInputs(inputs);
							L.debug("before execute flow chart");
							analysis.execute();
							// Unchecked after execute, so the action does not stay pressed.
							flowChartAction.setChecked(false);
						}
					}
				}

			};
			flowChartAction.setText(Messages.getString(
					ProgFlowGraphJob.class, "flowchart.action.text"));
			flowChartAction.setToolTipText(Messages.getString(
					ProgFlowGraphJob.class, "flowchart.action.tooltip"));
			imageDescriptor = Activator.getImageDescriptor("icons/programflowchart.png");
			flowChartAction.setImageDescriptor(imageDescriptor);
			flowChartAction.setChecked(false);
		}
	}

	/**
	 * Creates menu entries
	 * 
	 * 
	 */
	@SuppressWarnings("unchecked")
	public List getMenuItems() {
		// Assumes makeGraphActions has already run, since customLayout is added without a null
		// check.
		List menuItems = new ArrayList();
		menuItems.add(new ActionContributionItem(fitAction));
		menuItems.add(new Separator());

		menuItems.add(new ActionContributionItem(select));
		menuItems.add(new ActionContributionItem(pan));
		menuItems.add(new ActionContributionItem(mzoom));
		menuItems.add(new ActionContributionItem(izoom));
		menuItems.add(new ActionContributionItem(nedges));
		menuItems.add(new Separator());

		menuItems.add(new ActionContributionItem(customLayout));
		menuItems.add(new ActionContributionItem(hierarchical));
		menuItems.add(new ActionContributionItem(symmetric));
		menuItems.add(new ActionContributionItem(circular));
		menuItems.add(new ActionContributionItem(orthogonal));

		contributeRedrawEntry(menuItems);
		contributeEdgesEntries(menuItems);
		contributeIconEntries(menuItems);
		return menuItems;
	}

	/**
	 * Creates toolbar items
	 * 
	 * 
	 */
	@SuppressWarnings("unchecked")
	public List getToolBarItems() {
		List toolbars = new ArrayList();
		// The flow-chart button and its separator appear only when makeGraphActions created the
		// action, so ADS process inputs get neither.
		if (flowChartAction != null) {
			L.debug("add 'flow chart' toolbar action");
			toolbars.add(new Separator());
			toolbars.add(new ActionContributionItem(flowChartAction));
		}
		contributeIconEntries(toolbars);
		contributeEdgesEntries(toolbars);
		contributeRedrawEntry(toolbars);
		toolbars.add(new Separator());
		toolbars.add(new ActionContributionItem(fitAction));
		toolbars.add(new Separator());

		toolbars.add(new ActionContributionItem(select));
		toolbars.add(new ActionContributionItem(pan));
		toolbars.add(new ActionContributionItem(mzoom));
		toolbars.add(new ActionContributionItem(izoom));
		toolbars.add(new ActionContributionItem(nedges));
		toolbars.add(new Separator());

		toolbars.add(new ActionContributionItem(customLayout));
		toolbars.add(new ActionContributionItem(hierarchical));
		toolbars.add(new ActionContributionItem(symmetric));
		toolbars.add(new ActionContributionItem(circular));
		toolbars.add(new ActionContributionItem(orthogonal));
		return toolbars;
	}

	/**
	 * The layout and flow-chart actions are checked for null because this method can be called
	 * before makeGraphActions or after closing.
	 */
	public void changeActionsState(boolean state) {
		super.changeActionsState(state);
		changeEdgesActionsState();
		changeIconsActionsState(state);
		if (customLayout != null) {
			customLayout.setEnabled(state);
		}
		if (flowChartAction != null) {
			flowChartAction.setEnabled(state);
		}
	}

	/**
	 * Initializes the graph filters with the nodes of the graph
	 * 
	 * @param monitor
	 * @param result
	 * @return
	 */
	protected IStatus finalTSGraphOperations(IProgressMonitor monitor,
			IStatus result) {
		// Puts the nodes of every set from getOutForStructView into one collection, so the filters
		// are initialized over all nodes once. A node present in several sets appears only once in
		// the HashSet.
		IStatus statusResult = super.finalTSGraphOperations(monitor, result);
		if (gfi != null) {
			Collection<TSGraphMember> allNodes = new HashSet<TSGraphMember>();
			Collection<Set<TSENode>> nodesSetsList = graphModel
					.getOutForStructView().values();
			for (Set<TSENode> nodesSet : nodesSetsList) {
				allNodes.addAll(nodesSet);
			}
			gfi.initFilters(graphManager, graphModel.getGraph(), canvas,
					(TSEOverviewComponent) graphInfo.getOverviewComponent(),
					allNodes);
			return statusResult;
		} else {
			return statusResult;
		}
	}

	/**
	 * Graph information used by this job
	 * 
	 * 
	 */
	public class ProgFlowGraphInfo extends GraphInfoAdapter {

		public static final String COPYRIGHT = "\n\nLicensed Materials - Property of Acme\n5737-B16\n" //$NON-NLS-1$
				+ "\ufffd\ufffd Copyright Acme Corp. 2003, 2016.\n" //$NON-NLS-1$
				+ "US Government Users Restricted Rights - Use, duplication or disclosure\n" //$NON-NLS-1$
				+ "restricted by GSA ADP Schedule Contract with Acme Corp.\n\n"; //$NON-NLS-1$

		/**
		 * Shares its name with the outer job's gfi. initGraphDetails sets it to the same object
		 * through setGraphFilterInfo, and dispose clears only this copy.
		 */
		GraphFilterInfo gfi = null;

		/**
		 * @param id
		 */
		public ProgFlowGraphInfo(EZEntityID id) {
			super(id);
			// The icon is registered under "programFlow" when the info object is built. getImage
			// loads it lazily and caches it.
			SharedImages.registerImage("programFlow",
					"icons/resourcesLayout.png"); //$NON-NLS-1$
		}

		public Image getImage() {
			if (image == null) {
				image = SharedImages.getImage("programFlow");
			}
			return image;
		}

		public String getText() {
			// Joins the program names of all input entities with ", " and puts them with the
			// project names into the localized label. For example, inputs A and B give "A, B".
			StringBuilder sb = new StringBuilder();
			@SuppressWarnings("unchecked")
			List<EZEntityID> inputs = (List<EZEntityID>) ProgFlowGraphJob.this.analysis
					.getContextListValue("input_list");
			for (Object obj : inputs) {
				if (obj instanceof EZEntityID) {
					EZEntityID entity = (EZEntityID) obj;
					EZSourceProgramIDSg prgSg = (EZSourceProgramIDSg) entity
							.getSegment(EZSourceProgramIDSg.class);
					sb.append(prgSg.getProgramName());
					if (inputs.indexOf(entity) != inputs.size() - 1) {
						sb.append(", ");
					}
				}
			}
			String lbl = Messages.getString(ProgFlowGraphJob.class,
					"prg.flow.graph.analysis.lbl",
					new String[] {
							sb.toString(),
							ProgFlowGraphJob.this.analysis.getContextValue(
									"input_project_names").toString() });
			return lbl;
		}

		public ComponentBuilderInterface getLegendControl() {
			return new ComponentBuilderInterface() {
				private LegendPanel legend;

				public Composite buildComponent(Composite parent) {
					ScrolledComposite sc = new ScrolledComposite(parent,
							SWT.H_SCROLL | SWT.V_SCROLL);
					legend = new LegendPanel(sc, SWT.NONE);
					// The model's UI style decides which image each legend entry uses in
					// addNodesToLegend.
					int uiStyle = graphModel.getUIStyle();
					addEntriesToLegend(legend, uiStyle, gfi);
					sc.setContent(legend);
					sc.setExpandHorizontal(true);
					sc.setExpandVertical(true);
					legend.pack();
					sc.setMinSize(legend.getSize());
					return sc;
				}

				public int getPercent() {
					// Gives the share of the grandparent's width left after the legend. For
					// example, a 200-pixel legend in a 1000-pixel container gives 100 * 800 / 1000
					// = 80. buildComponent must have run first, since legend is assigned there.
					int legendW = legend.getSize().x;
					int x = legend.getParent().getParent().getSize().x;
					int percent = 100 * (x - legendW) / x;
					return percent;
				}
			};
		}

		public boolean hasLegend() {
			return true;
		}

		public ISelectionListener getSelectionListener() {
			return null;
		}

		@Override
		public GraphFilterInfo getGraphFilterInfo() {
			return gfi;
		}

		@Override
		public void setGraphFilterInfo(GraphFilterInfo gfi) {
			this.gfi = gfi;
		}

		@Override
		public void dispose() {
			// Clears this object's filter reference and the outer job's legend before the parent's
			// own cleanup.
			gfi = null;
			ProgFlowGraphJob.this.legend = null;
			super.dispose();
		}

	}

	/**
	 * Add entries in current legend
	 * 
	 * @param legend
	 */
	private void addEntriesToLegend(LegendPanel legend, int uiStyle,
			GraphFilterInfo gfi) {
		if (legend != null) {
			legend.setFilters(gfi);
		}
		// The image provider is set before any entries are placed, so the node and edge entries
		// added next can resolve their images.
		Utils.setImageProvider(legend);
		addNodesToLegend(legend, uiStyle);
		addEdgesToLegend(legend);
	}

	/**
	 * Adds node entries to legend
	 * 
	 * @param legend
	 */
	private void addNodesToLegend(LegendPanel legend, int uiStyle) {
		Set<IGraphNodeLegendInfo> nodeTypesSetForLegend = graphModel.getNodeTypesForLegend();
		List<IGraphNodeLegendInfo> nodeTypesList = new ArrayList<IGraphNodeLegendInfo>(nodeTypesSetForLegend);
		// Entries are sorted by their legend label so the legend order does not depend on set
		// iteration.
		Collections.sort(nodeTypesList, new Comparator<IGraphNodeLegendInfo>() {
            @Override
            public int compare(IGraphNodeLegendInfo nodeType1, IGraphNodeLegendInfo nodeType2) {
                return nodeType1.getLegendLabel().compareTo(nodeType2.getLegendLabel());
            }
        });
		for (IGraphNodeLegendInfo nodeLegendInfo : nodeTypesList) {
			// get image for ui style
			String imagePath = null;
			// Style 2 uses each type's legend image, except ProgFlowNodeLegendInfo entries, which
			// use their color box. Style 0 uses the color box for every type. Any other style
			// passes a null path, leaving just the label.
			if (uiStyle == 2) { // for style 2 use the specific image, or the colorbox image for program flow nodes
			    imagePath = nodeLegendInfo.getLegendImagePath();
			    if (nodeLegendInfo instanceof ProgFlowNodeLegendInfo) {
			        imagePath = nodeLegendInfo.getColorboxImagePath();
			    }
			} else if (uiStyle == 0) { // for style 0, call colorbox method
				imagePath = nodeLegendInfo.getColorboxImagePath();
			}
			
			// pass image to legend, if the case - label
			legend.placeLegendEntry(nodeLegendInfo.getNodeTypeClass(), imagePath, nodeLegendInfo.getLegendLabel());
		}
	}

	/**
	 * Adds edge entries to legend
	 * 
	 * @param legend
	 */
	private void addEdgesToLegend(LegendPanel legend) {
		Set<IGraphEdgeLegendInfo> edgeTypesSetForLegend = graphModel.getEdgeTypesForLegend();
		List<IGraphEdgeLegendInfo> edgeTypesList = new ArrayList<IGraphEdgeLegendInfo>(edgeTypesSetForLegend);
		// Edge types are sorted by label for the same reason, and each is placed with its own
		// image path.
		Collections.sort(edgeTypesList, new Comparator<IGraphEdgeLegendInfo>() {
	        @Override
	        public int compare(IGraphEdgeLegendInfo edgeType1, IGraphEdgeLegendInfo edgeType2) {
	            return edgeType1.getLegendLabel().compareTo(edgeType2.getLegendLabel());
	        }
	    });
		for (IGraphEdgeLegendInfo edgeLegendInfo : edgeTypesList) {
			legend.placeLegendEntry(edgeLegendInfo.getLegendImagePath(), edgeLegendInfo.getLegendLabel());
		}
	}

	/**
	 * Registers filters for all possible node types of this graph
	 * 
	 * @param gfi
	 */
	private void addFilters(GraphFilterInfo gfi) {
		// Called from initGraphDetails before the model is built. Only node classes registered
		// here get filter entries when finalTSGraphOperations initializes the filters.
		gfi.registerFilterType(ParagraphNode.class);
		gfi.registerFilterType(ADSDialogProgramNode.class);
		gfi.registerFilterType(AlgolProgramNode.class);
		gfi.registerFilterType(AssemblerProgramNode.class);
		gfi.registerFilterType(AsmCsectProgramNode.class);
		gfi.registerFilterType(AsmEntryProgramNode.class);
		gfi.registerFilterType(CLProgramNode.class);
		gfi.registerFilterType(CobolProgramNode.class);
		gfi.registerFilterType(FortranProgramNode.class);
		gfi.registerFilterType(NaturalProgramNode.class);
		gfi.registerFilterType(PLIProgramNode.class);
		gfi.registerFilterType(EZRexxProgramNode.class);
		gfi.registerFilterType(SCLProgramNode.class);		
		gfi.registerFilterType(SmartDbModuleProgramNode.class);
		gfi.registerFilterType(SmartSubroutineNode.class);
		gfi.registerFilterType(UnknownProgramNode.class);
		gfi.registerFilterType(AdabasNode.class);
		gfi.registerFilterType(AdsMapNode.class);
		gfi.registerFilterType(ResourceFileNode.class);
		gfi.registerFilterType(IdmsRecordNode.class);
		gfi.registerFilterType(IdmsSetNode.class);
		gfi.registerFilterType(IMSDBNode.class);
		gfi.registerFilterType(NaturalMapNode.class);
		gfi.registerFilterType(PrinterFileNode.class);
		gfi.registerFilterType(QueueNode.class);
		gfi.registerFilterType(QueueManagerNode.class);
		gfi.registerFilterType(SmartScreenNode.class);
		gfi.registerFilterType(ResourceSQLTableNode.class);
		gfi.registerFilterType(TerminalNode.class);
		gfi.registerFilterType(TerminalOrTransactionNode.class);
		gfi.registerFilterType(TransactionNode.class);
		gfi.registerFilterType(ResourceDatacomTableNode.class);
		gfi.registerFilterType(TPMSXMapNode.class);
		gfi.registerFilterType(DBFileNode.class);
		gfi.registerFilterType(DALFileNode.class);
		gfi.registerFilterType(DBINode.class);
	}

	/**
	 * Matches the type the custom layout action runs, so a new graph starts with that action
	 * checked.
	 */
	protected int getDefaultLayout() {
		return 5;
	}
	
	/**
	 * EZFitInCanvas replaces the default fitInCanvasCommand if the custom
	 * layout type is used
	 * 
	 * @param type
	 * @return
	 */
	protected TSCommand doLayout(int type, TSEGraph graph) {
		TSCommand layoutCommand = null;
		// Type 5 is laid out by the model's customLayout, and the returned command only fits the
		// result into the canvas. Every other type goes to the parent's layout.
		if (type == 5) {
			((FlowGraphModel) graphModel).customLayout();
			layoutCommand = new EZFitInCanvasCommand(canvas);
		} else {
			layoutCommand = super.doLayout(type, graph);
		}
		return layoutCommand;
	}

	public void closing() {
		super.closing();
		// Set to null after the parent closes, which is why changeActionsState checks customLayout
		// for null.
		customLayout = null;
	}
}
